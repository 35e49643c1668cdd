/*
 * Process-wide static values shared across the app. The mutable fields hold runtime state: a
 * refresh interval, the team-filter sentinel, and series, date and state strings. The final TAG_
 * strings are fixed key names, so code reading or writing a record must use the same constant on
 * both sides.
 */
package com.norretec.worldcup2015;

public class Constants {

	/**
	 * A static int, so it reads 0 until something assigns it.
	 */
	public static int refreshTime;
	/**
	 * DBHelper.getMatchSchedule treats this exact text like an empty team name: it drops the team
	 * filter and returns every fixture of the match type.
	 */
	public static String defaultCountrySelected = "Follow Teams";
	/**
	 * These three start as null and stay null until assigned, so any reader must handle null.
	 */
	public static String TODAY_DATE;
	public static String STATE;
	public static String SERIES_NAME;
	
	public static final String TAG_FULLNAME = "fullName";
	public static final String TAG_OVERS = "overs";
	public static final String TAG_RnW = "runsAndWicket";
	public static final String TAG_LASTWICKET = "lastWicket";
	
	public static final String TAG_BATTING_SCORE = "currentBatTeamScore";
	public static final String TAG_INDEX = "matchIndex";
	public static final String TAG_BATTINGTEAMNAME = "battingTeamName";
	public static final String TAG_BOWLINGTEAMNAME = "bowlingTeamName";
	public static final String TAG_BETWEEN = "between";
	public static final String TAG_BATTINGTEAMSCORE = "displayBattingTeamScore";
	public static final String TAG_BOWLINGTEAMSCORE = "displayBowlingTeamScore";

	public static final String TAG_ID = "matchId";

	// JSON Node names
	public static final String TAG_SERIES = "series";
	public static final String TAG_TEAM1 = "team1";
	public static final String TAG_TEAM2 = "team2";
	public static final String TAG_STATUS = "status";
	public static final String TAG_STADIUM = "stadium";
	public static final String TAG_VENUE_COUNTRY = "venue-country";
	public static final String TAG_VENUE_NAME = "venue-name";
	public static final String TAG_STATE = "state";
	public static final String TAG_STARTDATE = "startdate";

}
