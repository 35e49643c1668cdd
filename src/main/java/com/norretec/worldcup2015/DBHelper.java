/*
 * Serves match fixtures, player stats, points tables and a live-score record from one SQLite file,
 * which is copied from the app assets into the app's database directory. The constructor fixes the
 * static DB_PATH and copies the file if needed. Every query or update method then calls
 * openDataBase, which re-checks the file and opens it into the shared myDataBase field. The method
 * runs its SQL, maps rows into ScheduleBean, PlayerBean or PointsBean objects, and calls close.
 * Because of that shared field, each method opens and closes the database itself, and the
 * constructor must have run before any of them.
 */
package com.norretec.worldcup2015;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wraps a prebuilt SQLite file bundled in assets, copied into the database path on first use;
 * onCreate creates nothing. List and update methods open the database and close their cursor and
 * the helper before returning. The Cursor-returning methods leave it open when they return rows.
 */
class DBHelper extends SQLiteOpenHelper {

	/**
	 * The placeholder is overwritten in the constructor with the full file path, including the
	 * file name. Because the field is static, the last constructed helper decides it for all
	 * instances.
	 */
	private static String DB_PATH = "/data/data/YOUR_PACKAGE/databases/";
	/**
	 * Used both as the asset file name and as the database name given to SQLiteOpenHelper, so the
	 * bundled asset must carry this exact name.
	 */
	private static String DB_NAME = "wc_db_updated.sqlite";
	/**
	 * Set by openDataBase and separate from the connection SQLiteOpenHelper manages. close() shuts
	 * both.
	 */
	private SQLiteDatabase myDataBase;
	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 */
	public DBHelper(Context context) {

		// Version 1 is compared with the file's stored version only when the database is opened
		// through getReadableDatabase or getWritableDatabase. A lower non-zero version runs
		// onUpgrade.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		// The result ends in "/" plus DB_NAME. copyDataBase relies on that ending when it cuts the
		// path back to its directory.
		DB_PATH = context.getDatabasePath(DB_NAME).toString();
		Log.d("DebMes - his is Db_PATH", DB_PATH);
		try {
			Log.d("DebMe Callin create DB", "");
			// A failure here is only logged. The helper is still built, and the next openDataBase
			// call tries the copy again.
			this.createDataBase();
		} catch (IOException e) {
			Log.d("DebMes - Errorin DBHelper", e.getMessage());
		}
	}

	/**
	 * Copies the bundled database into place if it does not exist yet.
	 * */
	public void createDataBase() throws IOException {

		// Existence is tested by actually opening the file, not by File.exists. A file SQLite
		// cannot open therefore counts as absent and is copied over.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {
			Log.d("DebMes - Calling CopyDB", "");
			this.copyDataBase();
			Log.d("DebMes -  CopyDB Done", "");

			// Opening through SQLiteOpenHelper runs its version check on the copied file. Since
			// onCreate is empty, a file at version 0 is only stamped with version 1. A failed copy
			// leaves no file, and none is created here, so the next open copies again.
			if (new File(DB_PATH).exists()) {
				SQLiteDatabase db = this.getReadableDatabase();
				db.close();
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH;
			Log.d("DebMes - MyPath", myPath);
			// Without a create flag, opening a missing file throws SQLiteException. That
			// exception, like any other open failure, is what makes this return false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			Log.d("Value CheckDB1 - ", "True");
		} catch (SQLiteException e) {
			Log.d("Value CheckDB - ", "False");
		}
		// The handle is used only as a probe and is closed at once, so nothing stays open after
		// the check.
		if (checkDB != null) {
			checkDB.close();
			Log.d("Value CheckDB - ", "True");
		}
		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the database
	 * path in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() {
		Log.d("DebMes - Line 1 CoyyDB", "");
		try {

			// Open your local db as the input stream
			InputStream myInput = myContext.getAssets().open(DB_NAME);
			Log.d("DebMes-Line 2ofCoyyDB", "");

			// Path to the db file
			String outFileName = DB_PATH;
			Log.d("DebMes - Line 3ofDBPATH", DB_PATH + "   DBNAME - " + DB_NAME);

			// Removes "/" plus the file name from the end: for
			// ".../databases/wc_db_updated.sqlite", length minus name length minus 1 leaves
			// ".../databases".
			Log.d("Dir Name", DB_PATH.substring(0,
					DB_PATH.length() - DB_NAME.length() - 1));
			// mkdir creates only the last directory level, so the parent directories must already
			// exist.
			File dir = new File(DB_PATH.substring(0, DB_PATH.length()
					- DB_NAME.length() - 1));
			if (!dir.exists()) {
				dir.mkdir();
			}

			// Open the db file as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the asset, which ends the loop. Each pass writes only
			// the bytes actually read, so the last short chunk is not padded.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			Log.d("DebMes - Error ye hai ", e.getMessage());
			// A partial copy would pass as the database later, so it is removed.
			new File(DB_PATH).delete();
		}
	}

	/**
	 * Calls createDataBase first, so a database file removed since the constructor ran is copied
	 * again before the open. It then opens the file directly, bypassing SQLiteOpenHelper, so
	 * onUpgrade never runs from here.
	 */
	public void openDataBase() throws IOException {

		// Open the database
		this.createDataBase();
		String myPath = DB_PATH;
		Log.d("values", myPath);
		try {
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception e) {

			Log.d("Values", e.getMessage());
			// If the open fails, myDataBase keeps its previous handle, which close shuts. A query
			// on it then throws, and the caller's catch block handles that.
			this.close();
		}
		Log.d("valuuues", myPath);

	}

	/**
	 * Closes the direct handle from openDataBase and then the helper's own connection. Each public
	 * method depends on this to release the file before it returns.
	 */
	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * Empty because the schema and rows come from the bundled asset, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Overwrites the database file with the bundled copy. Alarms, results, points and player stats
	 * written by the update methods are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.copyDataBase();
	}

	/**
	 * Returns an empty list when nothing matches or the query fails, never null. An empty team
	 * name or the Constants sentinel lists the whole match type; any other name matches fixtures
	 * where that team plays in either slot.
	 */
	public List<ScheduleBean> getMatchSchedule(String teamSelected,
			String matchtype) {

		List<ScheduleBean> listScheduleBean = new ArrayList<ScheduleBean>();
		Cursor cursor = null;
		try {
			openDataBase();
			Log.d("DebMess", Constants.defaultCountrySelected);
			String query;
			String[] args;
			// A null teamSelected throws here inside the try. The catch turns that into an empty
			// list, and finally still closes the database.
			if (teamSelected.equals(""
					)
					|| teamSelected.equals(Constants.defaultCountrySelected)) {
				query = "select * from fixtures WHERE matchtype = ?";
				args = new String[] { String.valueOf(matchtype) };
			} else {
				query = "select * from fixtures WHERE (team1 = ? OR team2 = ?) AND matchtype = ?";
				args = new String[] { teamSelected, teamSelected,
						String.valueOf(matchtype) };
			}
			Log.d("DebMess - Query ", query);
			// The values are bound as ? parameters, so quotes in a team name cannot alter the SQL.
			cursor = myDataBase.rawQuery(query, args);
			// Returning from inside try still runs the finally block, so the cursor and the helper
			// are closed on every path.
			if (cursor == null || cursor.getCount() == 0)
				return listScheduleBean;
			else {

				// The "results" column is copied into the bean's winner field. Each other field
				// comes from the column of the same name.
				if (cursor.moveToFirst()) {
					do {
						ScheduleBean scheduleBean = new ScheduleBean();
						scheduleBean.setDate(cursor.getString(cursor
								.getColumnIndex("date")));
						scheduleBean.setDay(cursor
								.getString(cursor.getColumnIndex("day")));
						scheduleBean.setTime(cursor.getString(cursor
								.getColumnIndex("time")));
						scheduleBean.setTeam1(cursor.getString(cursor
								.getColumnIndex("team1")));
						scheduleBean.setTeam2(cursor.getString(cursor
								.getColumnIndex("team2")));
						scheduleBean.setStadium(cursor.getString(cursor
								.getColumnIndex("stadium")));
						scheduleBean.setCountry(cursor.getString(cursor
								.getColumnIndex("country")));
						scheduleBean.setTeam1_img(cursor.getString(cursor
								.getColumnIndex("team1_img")));
						scheduleBean.setTeam2_img(cursor.getString(cursor
								.getColumnIndex("team2_img")));
						scheduleBean.setWinner(cursor.getString(cursor
								.getColumnIndex("results")));
						scheduleBean.setAlarm(cursor.getString(cursor
								.getColumnIndex("alarm")));
						listScheduleBean.add(scheduleBean);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Log.d("Values", "Error in Query");
			Log.d("Value Error Message", "" + e.getMessage());

		} finally {
			if (cursor != null)
				cursor.close();
			this.close();
		}
		return listScheduleBean;

	}

	/**
	 * Returns the cursor while the database is still open, even when it has no rows. The caller
	 * must close the cursor and the helper. On any error the helper is closed and null is
	 * returned.
	 */
	public Cursor getMatchDetails(String date, String time) {
		Cursor cursor = null;
		try {
			openDataBase();

			String query;

			query = "select * from fixtures where date = ? AND time = ?";
			Log.d("DebMess - Query ", query);
			cursor = myDataBase.rawQuery(query, new String[] {
					String.valueOf(date), String.valueOf(time) });

		} catch (Exception e) {
			Log.d("Values", "Error in Query getmatcgDetail " + e.getMessage());
			this.close();
		}
		return cursor;

	}

	/**
	 * Matches fixtures on the device's current day with the year fixed at 2015, so the result
	 * depends on the device clock and time zone. The list is empty when nothing matches or an
	 * error occurs.
	 */
	public List<ScheduleBean> getTodayMatch() {

		List<ScheduleBean> listScheduleBean = new ArrayList<ScheduleBean>();
		Cursor cursor = null;
		try {
			openDataBase();
			
			// Fixture dates are stored as dd-Mon-2015
			Calendar cal = Calendar.getInstance();
		    String day = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
		    // Calendar months are zero-based, hence the +1. Only February and March are mapped;
		    // any other month leaves mon empty, giving a date like "07--2015". For example, 7 March
		    // gives "07-Mar-2015", the day padded to two digits as getDateTime reads it.
		    int month = cal.get(Calendar.MONTH);
		    String mon = "";
		    if(month +1 == 2){
		    	mon = "Feb";
		    }else
		    if(month + 1 == 3){
		    	mon = "Mar";
		    }

			Log.d("DebMess", day+"-"+mon+"-"+2015+"---"+month+"---"+day);
			// The date is inserted in double quotes rather than bound. SQLite reads a
			// double-quoted token as a string literal only when no column has that name.
			String query = "select * from fixtures where date = " + "\"" + day+"-"+mon+"-"+2015
					+ "\"";
			Log.d("DebMess - Query ", query);
			cursor = myDataBase.rawQuery(query, null);
			if (cursor == null || cursor.getCount() == 0)
				return listScheduleBean;
			else {

				if (cursor.moveToFirst()) {
					do {
						ScheduleBean scheduleBean = new ScheduleBean();
						scheduleBean.setDate(cursor.getString(cursor
								.getColumnIndex("date")));
						scheduleBean.setDay(cursor
								.getString(cursor.getColumnIndex("day")));
						scheduleBean.setTime(cursor.getString(cursor
								.getColumnIndex("time")));
						scheduleBean.setTeam1(cursor.getString(cursor
								.getColumnIndex("team1")));
						scheduleBean.setTeam2(cursor.getString(cursor
								.getColumnIndex("team2")));
						scheduleBean.setStadium(cursor.getString(cursor
								.getColumnIndex("stadium")));
						scheduleBean.setCountry(cursor.getString(cursor
								.getColumnIndex("country")));
						scheduleBean.setTeam1_img(cursor.getString(cursor
								.getColumnIndex("team1_img")));
						scheduleBean.setTeam2_img(cursor.getString(cursor
								.getColumnIndex("team2_img")));
						scheduleBean.setWinner(cursor.getString(cursor
								.getColumnIndex("results")));
						scheduleBean.setAlarm(cursor.getString(cursor
								.getColumnIndex("alarm")));
						listScheduleBean.add(scheduleBean);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Log.d("Values", "Error in Query");
			Log.d("Value Error Message", "" + e.getMessage());

		} finally {
			if (cursor != null)
				cursor.close();
			this.close();
		}
		return listScheduleBean;

	}

	/**
	 * Any operation other than "cancel" returns every fixture whose alarm is "Yes". "cancel"
	 * narrows that to one date and time slot. An exception closes the helper and yields null.
	 */
	public Cursor getAlreadySetAlarm(String operation, String date, String time) {

		try {
			openDataBase();

			String query;
			String[] args;
			if (operation.equals("cancel")) {
				query = "select * from fixtures where alarm = \"Yes\" AND time = ? AND date = ?";
				args = new String[] { String.valueOf(time), String.valueOf(date) };
			} else {
				query = "select * from fixtures where alarm = \"Yes\"";
				args = null;
			}

			Log.d("DebMess - Query ", query);
			Cursor cursor = myDataBase.rawQuery(query, args);
			Log.d("DebMess-Cursorloent", "");
			// When there are no rows the helper is closed but the empty cursor is still returned.
			// Callers must check the row count as well as null.
			if (cursor == null || cursor.getCount() < 1) {
				this.close();
			}
			return cursor;

		} catch (Exception e) {
			Log.d("Values", "Error in Query");
			Log.d("Value Error Message", "" + e.getMessage());
			this.close();
			try {
				return null;
			} catch (Exception ee) {
				Log.d("Values", "Error in Query");
				Log.d("Value Error Message", "" + e.getMessage());
				this.close();
			}

		}
		return null;

	}

	/**
	 * "set" stores "Yes" with the given hour and minute. Any other operation clears the alarm to
	 * "No" with empty hour and minute. The row is found by date and time, so every fixture sharing
	 * that slot changes together.
	 */
	public void setAlarm(String date, String time, String hour, String min,
			String operation) {

		try {
			openDataBase();
			ContentValues cv = new ContentValues();
			if (operation.equals("set")) {
				cv.put("alarm", "Yes");
				cv.put("hour", hour);
				cv.put("min", min);
			} else {

				cv.put("alarm", "No");
				cv.put("hour", "");
				cv.put("min", "");
			}

			String query = "date = ? AND time = ?";
			// Only IOException from openDataBase is caught around this update. Any failure thrown
			// by the update itself propagates to the caller.
			myDataBase.update("fixtures", cv, query, new String[] { date, time });
			this.close();

		} catch (IOException e) {

			Log.d("DebMess alarmerror", e.getMessage());
			this.close();
		}
	}

	/**
	 * venue is matched against the stadium column. Unlike getMatchSchedule, an exception
	 * yields null instead of a list.
	 */
	public List<ScheduleBean> getMatchAtVenue(String venue,
			String matchtype) {

		List<ScheduleBean> listScheduleBean = new ArrayList<ScheduleBean>();
		Cursor cursor = null;
		try {
			openDataBase();
			String query;
			// The stadium is compared by exact equality, so the venue string must match the stored
			// stadium name character for character.
			query = "select * from fixtures WHERE stadium = ? AND matchtype = ?";

			Log.d("DebMess - Query ", query);
			cursor = myDataBase.rawQuery(query, new String[] {
					String.valueOf(venue), String.valueOf(matchtype) });
			if (cursor == null || cursor.getCount() == 0)
				return listScheduleBean;
			else {

				if (cursor.moveToFirst()) {
					do {
						ScheduleBean scheduleBean = new ScheduleBean();
						scheduleBean.setDate(cursor.getString(cursor
								.getColumnIndex("date")));
						scheduleBean.setDay(cursor
								.getString(cursor.getColumnIndex("day")));
						scheduleBean.setTime(cursor.getString(cursor
								.getColumnIndex("time")));
						scheduleBean.setTeam1(cursor.getString(cursor
								.getColumnIndex("team1")));
						scheduleBean.setTeam2(cursor.getString(cursor
								.getColumnIndex("team2")));
						scheduleBean.setStadium(cursor.getString(cursor
								.getColumnIndex("stadium")));
						scheduleBean.setCountry(cursor.getString(cursor
								.getColumnIndex("country")));
						scheduleBean.setTeam1_img(cursor.getString(cursor
								.getColumnIndex("team1_img")));
						scheduleBean.setTeam2_img(cursor.getString(cursor
								.getColumnIndex("team2_img")));
						scheduleBean.setWinner(cursor.getString(cursor
								.getColumnIndex("results")));
						scheduleBean.setAlarm(cursor.getString(cursor
								.getColumnIndex("alarm")));
						listScheduleBean.add(scheduleBean);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Log.d("DeBMess", "Value Error getMatchAt Venue DB HELPER Message"
					+ e.getMessage());

			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			this.close();
		}
		return listScheduleBean;

	}

	/**
	 * Each bean updates the Player rows whose name equals its name. The result is the total number
	 * of rows changed: for three beans, one of which has an unknown name, it is 2 when names are
	 * unique.
	 */
	public int updatePlayer(ArrayList<PlayerBean> playerBeanList) {

		int c = 0;
		try {
			openDataBase();
			for (PlayerBean playerBean : playerBeanList) {

				ContentValues cv = new ContentValues();
				cv.put("matches", playerBean.getMatches());
				cv.put("runs", playerBean.getRuns());
				cv.put("wickets", playerBean.getWickets());
				cv.put("field", playerBean.getField());

				String query = "name = ?";
				// update returns how many rows matched, and that count is added to the running
				// total. A name missing from the table adds 0 and is not inserted.
				c = c + myDataBase.update("Player", cv, query,
						new String[] { playerBean.getName() });
				Log.d("DebMess-queryinsert ", query);
			}
			this.close();

		} catch (IOException e) {

			Log.d("DebMess ", "updatePlayerError" + e.getMessage());
			this.close();
		}
		return c;

	}

	/**
	 * Rows are matched on the Team column. Teams absent from points_table contribute 0 to the
	 * returned count and are not added.
	 */
	public int updatePointsInDB(ArrayList<PointsBean> pointsBeanList) {

		int c = 0;
		try {
			openDataBase();
			for (PointsBean pointsBean : pointsBeanList) {

				ContentValues cv = new ContentValues();
				cv.put("Matches", pointsBean.getMatches());
				cv.put("Won", pointsBean.getWon());
				cv.put("Lost", pointsBean.getLost());
				cv.put("Tie", pointsBean.getTie());
				cv.put("Net_RR", pointsBean.getNet_rr());
				cv.put("Points", pointsBean.getPoints());

				String query = "Team = ?";
				c = c + myDataBase.update("points_table", cv, query,
						new String[] { pointsBean.getTeamName() });
				Log.d("DebMess-queryinsert ", query);
				Log.d("DebMess-matches ", pointsBean.getMatches() + " " + c);
			}
			this.close();

		} catch (IOException e) {

			Log.d("DebMess ", "updatePlayerError" + e.getMessage());
			this.close();
		}
		return c;

	}

	/**
	 * Matches fixtures on match_id plus matchtype and overwrites the teams, images, date, day,
	 * time and venue. results and alarm are left as they are. A changed date or time moves the row
	 * out of reach of alarm lookups made with the old slot.
	 */
	public int updateSemiFinal(ArrayList<FixtureBean> fixtureList) {

		int c = 0;
		try {
			openDataBase();
			for (FixtureBean fixtureBean : fixtureList) {

				ContentValues cv = new ContentValues();
				cv.put("team1", fixtureBean.getTeam1());
				cv.put("team2", fixtureBean.getTeam2());
				cv.put("team1_img", fixtureBean.getTeam1_img());
				cv.put("team2_img", fixtureBean.getTeam2_img());
				cv.put("date", fixtureBean.getDate());
				cv.put("day", fixtureBean.getDay());
				cv.put("time", fixtureBean.getTime());
				cv.put("stadium", fixtureBean.getStadium());
				cv.put("city", fixtureBean.getCity());
				cv.put("country", fixtureBean.getCountry());

				String query = "match_id = ? AND matchtype = ?";
				c = c + myDataBase.update("fixtures", cv, query, new String[] {
						String.valueOf(fixtureBean.getMatchId()),
						String.valueOf(fixtureBean.getMatchType()) });
				Log.d("DebMess-queryinsert ", query);
			}
			this.close();

		} catch (IOException e) {

			Log.d("DebMess ", "updatePlayerError" + e.getMessage());
			this.close();
		}
		return c;

	}

	/**
	 * Returns the team's players, or an empty list when there are none or an error occurs.
	 */
	public ArrayList<PlayerBean> getPlayerBeanList(String teamSelected) {

		ArrayList<PlayerBean> listBean = new ArrayList<PlayerBean>();
		Cursor cursor = null;
		try {
			openDataBase();
			String query;
			// The full name is shortened because Player rows store this team as "UAE".
			if (teamSelected.equals("United Arab Emirates"))
				teamSelected = "UAE";
			// DESC applies only to wickets, so rows are ordered by runs ascending first, and
			// wickets descending only breaks ties.
			query = "select * from Player WHERE team = ? ORDER By runs,wickets DESC";

			Log.d("DebMess - Query ", query);
			cursor = myDataBase.rawQuery(query, new String[] { teamSelected });
			if (cursor == null || cursor.getCount() == 0)
				return listBean;
			else {

				if (cursor.moveToFirst()) {
					do {

						PlayerBean playerBean = new PlayerBean();
						playerBean.setName(cursor.getString(cursor
								.getColumnIndex("Name")));
						playerBean.setField(cursor.getString(cursor
								.getColumnIndex("field")));
						playerBean.setMatches(cursor.getInt(cursor
								.getColumnIndex("matches")));
						playerBean.setRuns(cursor.getInt(cursor
								.getColumnIndex("runs")));
						playerBean.setWickets(cursor.getInt(cursor
								.getColumnIndex("wickets")));

						listBean.add(playerBean);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {

			Log.d("DebMess", "Value Error Message getRoles" + e.getMessage());

		} finally {
			if (cursor != null)
				cursor.close();
			this.close();
		}
		return listBean;
	}

	/**
	 * matchId and resultsArray are parallel: result i goes to the fixture whose id column equals
	 * matchId[i]. For ids {5, 6} and results {"A", "B"}, row 5 gets "A" and row 6 gets "B". A
	 * shorter resultsArray throws partway; earlier updates stay and the count so far is returned.
	 */
	public int updateWinnerInDB(int[] matchId, String[] resultsArray) {

		int c = 0;
		try {
			openDataBase();

			for (int i = 0; i < matchId.length; i++) {
				ContentValues cv = new ContentValues();
				cv.put("results", resultsArray[i]);
				// The id is an int, so inserting it directly needs no quoting. Note that this
				// matches the id column, not the match_id used by updateSemiFinal.
				String query = "id = " + matchId[i];
				c = c + myDataBase.update("fixtures", cv, query, null);
				Log.d("DebMess- ", "updateWinnerInDB" + query);

			}

			this.close();

		} catch (Exception e) {

			Log.d("DebMess updateWinnrInDB", e.getMessage());
			this.close();
		}
		return c;

	}

	/**
	 * Returns the rows of one pool, an empty list when the pool has none, and null when an
	 * exception occurs.
	 */
	public ArrayList<PointsBean> getPointsBean(String teamPool) {

		ArrayList<PointsBean> listPointsBean = new ArrayList<PointsBean>();
		Cursor cursor = null;
		try {
			openDataBase();

			String query = "select * from points_table WHERE Pool = ?";

			Log.d("DebMess -poool Query ", query);
			cursor = myDataBase.rawQuery(query,
					new String[] { String.valueOf(teamPool) });
			if (cursor == null || cursor.getCount() == 0)
				return listPointsBean;
			else {

				if (cursor.moveToFirst()) {
					do {

						PointsBean pointsBean = new PointsBean();
						pointsBean.setTeamName(cursor.getString(cursor
								.getColumnIndex("Team")));
						pointsBean.setMatches(cursor.getInt(cursor
								.getColumnIndex("Matches")));
						pointsBean.setWon(cursor.getInt(cursor
								.getColumnIndex("Won")));
						pointsBean.setLost(cursor.getInt(cursor
								.getColumnIndex("Lost")));
						pointsBean.setTie(cursor.getInt(cursor
								.getColumnIndex("Tie")));
						pointsBean.setNet_rr(cursor.getDouble(cursor
								.getColumnIndex("Net_RR")));
						pointsBean.setPoints(cursor.getInt(cursor
								.getColumnIndex("Points")));

						listPointsBean.add(pointsBean);
					} while (cursor.moveToNext());
				}
			}

		} catch (Exception e) {
			Log.d("DebMess", "Value Error getPools Message" + e.getMessage());

			// Returning from the catch still runs finally, so the cursor and the helper are closed
			// before the null reaches the caller.
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			this.close();
		}
		return listPointsBean;

	}

	/**
	 * Returns at most ten rows. The exact value "Batsman" ranks batsmen by runs; any other value,
	 * including null-safe mismatches, ranks bowlers by wickets.
	 */
	public ArrayList<PlayerBean> getTop3(String field) {

		ArrayList<PlayerBean> listBean = new ArrayList<PlayerBean>();
		Cursor cursor = null;
		try {
			openDataBase();
			String query;
			if (field.equals("Batsman"))
				query = "select * from Player WHERE field = \"Batsman\" ORDER By runs DESC limit 10";
			else
				query = "select * from Player WHERE field = \"Bowler\" ORDER By wickets DESC limit 10";

			Log.d("DebMess - Query ", query);
			cursor = myDataBase.rawQuery(query, null);
			if (cursor == null || cursor.getCount() == 0)
				return listBean;
			else {

				if (cursor.moveToFirst()) {
					do {

						PlayerBean playerBean = new PlayerBean();
						playerBean.setName(cursor.getString(cursor
								.getColumnIndex("Name")));
						playerBean.setField(cursor.getString(cursor
								.getColumnIndex("field")));
						playerBean.setMatches(cursor.getInt(cursor
								.getColumnIndex("matches")));
						playerBean.setRuns(cursor.getInt(cursor
								.getColumnIndex("runs")));
						playerBean.setWickets(cursor.getInt(cursor
								.getColumnIndex("wickets")));

						listBean.add(playerBean);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Log.d("Values", "Error in Query getRoles");
			Log.d("Value Error Message", "" + e.getMessage());

		} finally {
			if (cursor != null)
				cursor.close();
			this.close();
		}
		return listBean;

	}
	
	/**
	 * The whereClause is null, so all three columns are written on every row of live_score.
	 */
	public void updateSeriesNameAndTodayDate(String seriesName, String todayDate, String state) {
		try {
			openDataBase();
			ContentValues cv = new ContentValues();
			cv.put("Series", seriesName);
			cv.put("TodayDate", todayDate);
			cv.put("State", state);
			
			// Only IOException is caught here. An error from the update itself propagates to the
			// caller.
			myDataBase.update("live_score", cv, null,null);

			this.close();

		} catch (IOException e) {

			Log.d("DebMess error", "updateSeriesNameAndTodayDate" + e.getMessage());
			this.close();
		}
	}

	/**
	 * Returns one column of the first live_score row, or "" when the table is empty or the query
	 * fails.
	 */
	public String getSeriesName(String seriesOrTodayDate) {

		String seriesOrDate = "";
		Cursor cursor = null;
		try {
			openDataBase();

			// The argument is placed into the SQL as a column name, not bound. It must be an
			// actual live_score column, such as Series, TodayDate or State, which are the columns
			// updateSeriesNameAndTodayDate writes.
			String query = "select " + seriesOrTodayDate + " from live_score limit 1";

			Log.d("DebMess - Query ", query);
			cursor = myDataBase.rawQuery(query, null);
			if (cursor == null || cursor.getCount() == 0)
				return seriesOrDate;
			else {

				if (cursor.moveToFirst()) {
					do {

						// LIMIT 1 allows at most one row, so the loop runs once. The value read
						// here is what the method returns.
						seriesOrDate = cursor.getString(cursor
								.getColumnIndex(seriesOrTodayDate));
					} while (cursor.moveToNext());
				}

			}
			this.close();

		} catch (Exception e) {
			Log.d("Value Error Message", "getSeriesName "
					+ e.getMessage());

			return seriesOrDate;
		} finally {
			if (cursor != null)
				cursor.close();
			this.close();
		}
		return seriesOrDate;

	}

}
