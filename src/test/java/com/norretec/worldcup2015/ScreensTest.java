/*
 * Robolectric tests of the screens that read the bundled SQLite database: fixtures with the team
 * filter, today's matches, venues, teams and players, the points table, the top-ten lists and
 * history. The helpers build screens from intents, turn list contents into group counts, and read
 * or change the app's wc_db_updated.sqlite copy with plain SQL. That lets a test set up the rows a
 * screen will read before opening it.
 */
package com.norretec.worldcup2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens that read the bundled database, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Runs the full create-start-resume setup with the given intent; callers pass null for a
	 * screen opened without extras.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static ExpandableListAdapter list(Activity a, int id) {
		return ((ExpandableListView) a.findViewById(id)).getExpandableListAdapter();
	}

	/**
	 * Gives one entry per group, in group order, for example [42, 4, 2, 1] for the fixture list.
	 */
	static int[] counts(ExpandableListAdapter adapter) {
		int[] counts = new int[adapter.getGroupCount()];
		for (int g = 0; g < counts.length; g++)
			counts[g] = adapter.getChildrenCount(g);
		return counts;
	}

	/** Changes the app's copy of the bundled database, making that copy first if need be. */
	static void exec(String sql, Object... args) {
		Context context = RuntimeEnvironment.getApplication();
		new DBHelper(context).close();
		// Flag 0 is OPEN_READWRITE without CREATE_IF_NECESSARY, so the file must already exist,
		// which is why DBHelper is opened first.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getDatabasePath("wc_db_updated.sqlite").getPath(), null, 0);
		// The bind arguments are Objects, so strings and numbers both work; execSQL is not meant
		// for statements that return rows.
		db.execSQL(sql, args);
		db.close();
	}

	/** The first column of the first row that a query finds in the app's database. */
	static String query(String sql, String... args) {
		// Opens read-only without a DBHelper, so an earlier step must already have created the
		// copy.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath("wc_db_updated.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, args);
		// moveToFirst's result is not checked, so a query that matches no row throws in getString.
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		db.close();
		return value;
	}

	/** Runs the main looper, where callbacks and posted work land, until done or the time is up. */
	static void await(long millis, BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		// The condition is checked before each idle, so one that is already true returns at once.
		// On timeout the helper returns quietly and the caller's next assertion fails instead. The
		// 10 ms sleep gives background threads time between idles.
		while (System.currentTimeMillis() < deadline && !done.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Taps a row of a plain list and returns the screen that it opened. */
	static Intent tap(Activity a, int listId, int position) {
		ListView lv = (ListView) a.findViewById(listId);
		// Builds the row from the adapter, clicks it with the position as both position and id,
		// and returns the intent the click listener started, or null if it started none.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void fixturesShowFourStagesAndTheTeamSpinnerFiltersThem() {
		MatchesListActivity a = open(MatchesListActivity.class, null);
		// Lets work posted during setup finish before the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListAdapter adapter = list(a, R.id.lvExp);
		assertEquals("League Matches", adapter.getGroup(0));
		// 42 league matches, then 4, 2 and 1 in the later groups, 49 in all.
		assertEquals("[42, 4, 2, 1]", Arrays.toString(counts(adapter)));

		Spinner spinner = (Spinner) a.findViewById(R.id.spinner1);
		// Index 0 is the no-filter entry, so 14 picks a team: six league matches remain and every
		// later group is empty.
		spinner.setSelection(14); // United Arab Emirates
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[6, 0, 0, 0]", Arrays.toString(counts(adapter)));
		ScheduleBean first = (ScheduleBean) adapter.getChild(0, 0);
		assertEquals("Zimbabwe", first.getTeam1());
		assertEquals("United Arab Emirates", first.getTeam2());

		// Back at index 0 all 49 matches return, so each filter starts from the full list, not
		// from the last filtered one.
		spinner.setSelection(0); // Follow Teams
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[42, 4, 2, 1]", Arrays.toString(counts(adapter)));
	}

	@Test
	public void todayShowsTodaysFixtureOrToastsWhenThereIsNone() {
		TodayMatchActivity none = open(TodayMatchActivity.class, null);
		ExpandableListView lv = (ExpandableListView) none.findViewById(R.id.lvExp);
		// Group 0 exists even with no matches, and clicking the empty list shows the toast.
		assertEquals(0, lv.getExpandableListAdapter().getChildrenCount(0));
		lv.performItemClick(lv, 0, 0);
		assertEquals("No Matches scheduled for today...", ShadowToast.getTextOfLatestToast());

		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH) + 1;
		// On 7 March this gives "07-Mar-2015". Only February and March get a month name; any other
		// month gets an empty one.
		String today = String.format("%02d-%s-2015", cal.get(Calendar.DAY_OF_MONTH),
				month == 2 ? "Feb" : month == 3 ? "Mar" : "");
		// Moving fixture 2 to today makes it today's only match; a fresh screen is opened because
		// the first one has already read the table.
		exec("update fixtures set date = ? where id = 2", today);
		ExpandableListAdapter adapter = list(open(TodayMatchActivity.class, null), R.id.lvExp);
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals("Australia", ((ScheduleBean) adapter.getChild(0, 0)).getTeam1());
	}

	@Test
	public void eachVenueOpensAsManyMatchesAsItLists() {
		VenueActivity venues = open(VenueActivity.class, null);
		ListView lv = (ListView) venues.findViewById(R.id.venue_listView);
		assertEquals(14, lv.getAdapter().getCount());
		// For each of the 14 venues, the venue name must be passed as the Parameter extra, and its
		// noOfMatches must equal the total the opened screen lists across all groups.
		for (int i = 0; i < 14; i++) {
			@SuppressWarnings("unchecked")
			Map<String, String> row = (Map<String, String>) lv.getAdapter().getItem(i);
			Intent opened = tap(venues, R.id.venue_listView, i);
			assertEquals(row.get("venue"), opened.getStringExtra("Parameter"));
			int total = 0;
			for (int c : counts(list(open(TodayMatchActivity.class, opened), R.id.lvExp)))
				total += c;
			assertEquals(row.get("venue"), Integer.parseInt(row.get("noOfMatches")), total);
		}
	}

	@Test
	public void eachTeamOpensItsFifteenPlayers() {
		TeamsActivity teams = open(TeamsActivity.class, null);
		for (int listId : new int[] { R.id.group_a_listview, R.id.group_b_listview }) {
			// Two group lists of seven teams each, 14 teams in all, and each team must open 15
			// players.
			for (int i = 0; i < 7; i++) {
				Intent opened = tap(teams, listId, i);
				PlayerActivity players = open(PlayerActivity.class, opened);
				ListView lv = (ListView) players.findViewById(R.id.player_listView);
				assertEquals(15, lv.getAdapter().getCount());
				for (int p = 0; p < 15; p++) {
					Map<?, ?> row = (Map<?, ?>) lv.getAdapter().getItem(p);
					assertNotNull(opened.getStringExtra("teamSelected"), row.get("name"));
					// The player's name is the failure message, and "0" is the one role value
					// rejected.
					assertNotEquals(row.get("name").toString(), "0", row.get("role"));
				}
			}
		}
	}

	@Test
	public void pointsTableShowsBothPoolsToastsForAnEmptyOneAndRefreshes() {
		PointsTable points = open(PointsTable.class, null);
		// Two pools of seven teams, and England heads the first one.
		assertEquals("[7, 7]", Arrays.toString(counts(list(points, R.id.expLV))));
		assertEquals("England", ((PointsBean) list(points, R.id.expLV).getChild(0, 0)).getTeamName());
		// No toast yet, because both pools have rows.
		assertNull(ShadowToast.getTextOfLatestToast());

		// Emptying pool B leaves that group empty, which is the case the toast covers.
		exec("delete from points_table where Pool = 'B'");
		MainActivityTest.button(points.findViewById(android.R.id.content), "Refresh").performClick();
		assertTrue(points.isFinishing());
		// The new screen is built from the intent Refresh started, so it reads the changed table.
		points = open(PointsTable.class, shadowOf(points).getNextStartedActivity());
		assertEquals("[7, 0]", Arrays.toString(counts(list(points, R.id.expLV))));
		assertEquals("Please turn on mobile data to see the points table", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void topTenRanksBatsmenByRunsAndBowlersByWickets() {
		exec("update Player set runs = 547 where Name = 'Martin Guptill'");
		exec("update Player set runs = 305 where Name = 'Virat Kohli'");
		// With 541 runs this player would rank second among batsmen ahead of Kohli's 305, and with
		// 30 wickets first among bowlers ahead of Boult's 22. The assertions below expect Kohli
		// second and Boult first, so he is left out of both lists.
		exec("update Player set runs = 541, wickets = 30 where Name = 'Kumar Sangakkara'"); // a wicketkeeper
		exec("update Player set wickets = 22 where Name = 'Trent Boult'");
		ExpandableListAdapter top = list(open(Top3.class, null), R.id.lvExp);
		// Each list is capped at ten players.
		assertEquals("[10, 10]", Arrays.toString(counts(top)));
		assertEquals("Martin Guptill", ((PlayerBean) top.getChild(0, 0)).getName());
		assertEquals("Virat Kohli", ((PlayerBean) top.getChild(0, 1)).getName());
		assertEquals("Trent Boult", ((PlayerBean) top.getChild(1, 0)).getName());
	}

	@Test
	public void historyShowsTheElevenFinals() {
		HistoryActivity history = open(HistoryActivity.class, null);
		// Eleven rows, one per listed final.
		assertEquals(11, ((ListView) history.findViewById(R.id.history_listView)).getAdapter().getCount());
	}
}
