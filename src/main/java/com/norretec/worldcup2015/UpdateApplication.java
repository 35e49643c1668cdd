/*
 * Pulls data from the Parse classes Player, Result, PointsTable, Score and Fixture and writes each
 * set into the local database through DBHelper. The constructor starts all five queries at once.
 * Each query runs in the background, and its callback does the database write later, in whatever
 * order the replies arrive, so the constructor returns before any write happens. Each callback
 * fills only its own field or local arrays. Errors are only logged, and whether a write still
 * follows depends on the method.
 */
package com.norretec.worldcup2015;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class UpdateApplication {

	Context context;
	ArrayList<PlayerBean> playerBeanList;
	ArrayList<PointsBean> pointsBeanList;
	ArrayList<FixtureBean> fixtureList;
	DBHelper dbHelper;
	List<PlayerBean> playerList;
	/**
	 * These start empty so that a failed or empty Score query leaves them empty, and the check in
	 * the callback then skips the write.
	 */
	String seriesName="";
	String todayDate="";
	String state="";

	public UpdateApplication(Context c) {
		context = c;
		dbHelper = new DBHelper(context);
		getPlayerListAndUpdate();
		updateWinner();
		getPointsUpdate();
		updateSeriesNameAndTodayDate();
		updateSchedule();
		updateSemifinalAndFinal();

	}
	
	public void updateSemifinalAndFinal(){
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Fixture");
		// A fresh list is made before the query starts; the callback appends to it.
		fixtureList = new ArrayList<FixtureBean>();
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> postList, ParseException e) {
				if (e == null) {
					for (ParseObject post : postList) {
						FixtureBean bean = new FixtureBean();
						bean.matchId=post.getInt("matchId");
						bean.matchType = post.getString("matchType");
						bean.city=post.getString("city");
						bean.country=post.getString("country");
						bean.date=post.getString("date");
						bean.day=post.getString("day");
						bean.team1 = post.getString("team1");
						bean.team1_img = post.getString("team1_img");
						bean.team2_img = post.getString("team2_img");
						bean.team2=post.getString("team2");
						bean.time=post.getString("time");
						bean.stadium=post.getString("stadium");
						fixtureList.add(bean);
					}
				} else {
					Log.d("debmess--Semifinalerror",
							":updateSeriesName " + e.getMessage());
				}
				// This runs even after an error, in which case it receives the empty list made
				// before the query.
				dbHelper.updateSemiFinal(fixtureList);
			}
		});
		
	}

	private void updateSchedule() {
	}

	private void updateSeriesNameAndTodayDate() {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Score");
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> postList, ParseException e) {
				if (e == null) {
					for (ParseObject post : postList) {
						// Each row overwrites the three fields, so with several Score rows the
						// last one's values are written.
						seriesName = post.getString("Series");
						todayDate= post.getString("TodayDate");
						state=post.getString("State");
					}
				} else {
					Log.d("debmess--Error",
							":updateSeriesName " + e.getMessage());
				}
				// The write happens only when all three values are non-empty.
				if(!seriesName.equals("")&&!todayDate.equals("")&&!state.equals(""))
				dbHelper.updateSeriesNameAndTodayDate(seriesName, todayDate,state);
			}
		});

	}

	private void getPlayerListAndUpdate() {
		playerBeanList = new ArrayList<PlayerBean>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Player");
		// The reply is capped at 210 rows; players beyond that are not fetched.
		query.setLimit(210);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> postList, ParseException e) {
				if (e == null) {
					for (ParseObject post : postList) {
						PlayerBean bean = new PlayerBean();
						bean.setName(post.getString("Name"));
						bean.setMatches(post.getInt("matches"));
						bean.setRuns(post.getInt("runs"));
						bean.setWickets(post.getInt("wickets"));
						bean.setCaptain(post.getString("Captain"));
						bean.setTeam(post.getString("team"));
						bean.setField(post.getString("field"));
						playerBeanList.add(bean);
					}
				} else {
					Log.d("debmess--parse", "Error: " + e.getMessage());
				}
				// With no rows, from an error or an empty reply, updateDB is not called and the
				// stored players stay as they were.
				if (playerBeanList.size() > 0) {
					updateDB(playerBeanList);
				}
			}
		});

	}

	private void updateDB(ArrayList<PlayerBean> playerList) {
		// updatePlayer's count decides the outcome: zero or less shows a toast, a positive count
		// is silent.
		int i = dbHelper.updatePlayer(playerList);
		if (i <= 0) {
			Toast.makeText(context, "Application data not updated.",
					Toast.LENGTH_LONG).show();
		}
	}

	public void updateWinner() {
		// One slot per Result row, filled in reply order; unfilled slots keep 0 and null, and all
		// 49 go to updateWinnerInDB even after an error.
		final int[] match_id = new int[49];
		final String[] result = new String[49];
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Result");
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> postList, ParseException e) {
				if (e == null) {
					int i = 0;
					for (ParseObject post : postList) {
						match_id[i] = post.getInt("Match_ID");
						result[i] = post.getString("Result");
						i++;
					}
				} else {
					Log.d("debmess--parse updateWinner",
							"Error: " + e.getMessage());
				}
				dbHelper.updateWinnerInDB(match_id, result);
			}
		});
	}

	private void getPointsUpdate() {
		pointsBeanList = new ArrayList<PointsBean>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("PointsTable");
		// Caps the reply at 14 rows, one per points-table row.
		query.setLimit(14);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> postList, ParseException e) {
				if (e == null) {
					for (ParseObject post : postList) {
						PointsBean bean = new PointsBean();
						bean.setMatches(post.getInt("Matches"));
						bean.setWon(post.getInt("Won"));
						bean.setLost(post.getInt("Lost"));
						bean.setTie(post.getInt("Tie"));
						bean.setNet_rr(post.getDouble("Net_RR"));
						bean.setPoints(post.getInt("Points"));
						bean.setTeamName(post.getString("Team"));

						pointsBeanList.add(bean);
					}
				} else {
					Log.d("debmess--parse", "Error: " + e.getMessage());
				}
				if (pointsBeanList.size() > 0) {
					dbHelper.updatePointsInDB(pointsBeanList);
				}

			}
		});

	}
}
