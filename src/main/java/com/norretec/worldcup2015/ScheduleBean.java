/*
 * Mutable holder for one fixture row as the match lists use it: date, day, time, both teams with
 * their team1_img and team2_img values, stadium, country, winner and alarm. Every field is filled
 * through its setter.
 */
package com.norretec.worldcup2015;

/**
 * One fixture row as the match lists show it.
 */
public class ScheduleBean {

	/**
	 * All fields are strings, dates and times included, and each stays null until set; no format
	 * is checked here, so parsing is left to the code that reads them.
	 */
	private String date, day, time, team1, team2, stadium, country, team1_img, team2_img, winner, alarm;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTeam1() {
		return team1;
	}

	public void setTeam1(String team1) {
		this.team1 = team1;
	}

	public String getTeam2() {
		return team2;
	}

	public void setTeam2(String team2) {
		this.team2 = team2;
	}

	public String getStadium() {
		return stadium;
	}

	public void setStadium(String stadium) {
		this.stadium = stadium;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTeam1_img() {
		return team1_img;
	}

	public void setTeam1_img(String team1_img) {
		this.team1_img = team1_img;
	}

	public String getTeam2_img() {
		return team2_img;
	}

	public void setTeam2_img(String team2_img) {
		this.team2_img = team2_img;
	}

	public String getWinner() {
		return winner;
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public String getAlarm() {
		return alarm;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}
}
