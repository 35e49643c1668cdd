/*
 * Mutable holder for one points-table row: the team name, integer counts of matches, wins, losses,
 * ties and points, and net_rr.
 */
package com.norretec.worldcup2015;

/**
 * One team's row of the points table.
 */
public class PointsBean {

	private String teamName;
	private int matches, won, lost, tie, points;
	/**
	 * net_rr is a double, so it can hold fractional and negative values; it stays 0.0 until set.
	 */
	private double net_rr;

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public int getMatches() {
		return matches;
	}

	public void setMatches(int matches) {
		this.matches = matches;
	}

	public int getWon() {
		return won;
	}

	public void setWon(int won) {
		this.won = won;
	}

	public int getLost() {
		return lost;
	}

	public void setLost(int lost) {
		this.lost = lost;
	}

	public int getTie() {
		return tie;
	}

	public void setTie(int tie) {
		this.tie = tie;
	}

	public double getNet_rr() {
		return net_rr;
	}

	public void setNet_rr(double net_rr) {
		this.net_rr = net_rr;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}
}
