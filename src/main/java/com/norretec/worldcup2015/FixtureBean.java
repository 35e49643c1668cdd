/*
 * Holds one knock-out fixture as package-private fields with getters only, so code in the same
 * package writes the fields directly and nothing else can change them.
 */
package com.norretec.worldcup2015;

/**
 * A knock-out fixture from the backend. UpdateApplication fills the fields directly.
 */
public class FixtureBean {

	int matchId;
	/**
	 * Any field left unassigned stays null, and its getter returns that null as is; matchId stays
	 * 0 until set.
	 */
	String matchType, city, country, date, day, team1, team1_img, team2_img, team2, time, stadium;

	public int getMatchId() {
		return matchId;
	}

	public String getMatchType() {
		return matchType;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getDate() {
		return date;
	}

	public String getDay() {
		return day;
	}

	public String getTeam1() {
		return team1;
	}

	public String getTeam1_img() {
		return team1_img;
	}

	public String getTeam2_img() {
		return team2_img;
	}

	public String getTeam2() {
		return team2;
	}

	public String getTime() {
		return time;
	}

	public String getStadium() {
		return stadium;
	}
}
