/*
 * Mutable holder for one player: name, field, captain and team strings, and his match, run and
 * wicket counts, all filled through setters.
 */
package com.norretec.worldcup2015;

/**
 * One player with his tournament figures.
 */
public class PlayerBean {

	private String name, field, captain, team;
	/**
	 * The counts start at 0 until set; captain and team have setters but no getters, so they
	 * cannot be read back.
	 */
	private int matches, runs, wickets;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setCaptain(String captain) {
		this.captain = captain;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public int getMatches() {
		return matches;
	}

	public void setMatches(int matches) {
		this.matches = matches;
	}

	public int getRuns() {
		return runs;
	}

	public void setRuns(int runs) {
		this.runs = runs;
	}

	public int getWickets() {
		return wickets;
	}

	public void setWickets(int wickets) {
		this.wickets = wickets;
	}
}
