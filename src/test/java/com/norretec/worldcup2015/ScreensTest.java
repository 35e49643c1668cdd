package com.norretec.worldcup2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens that read the bundled database, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static ExpandableListAdapter list(Activity a, int id) {
		return ((ExpandableListView) a.findViewById(id)).getExpandableListAdapter();
	}

	static int[] counts(ExpandableListAdapter adapter) {
		int[] counts = new int[adapter.getGroupCount()];
		for (int g = 0; g < counts.length; g++)
			counts[g] = adapter.getChildrenCount(g);
		return counts;
	}

	/** Taps a row of a plain list and returns the screen that it opened. */
	static Intent tap(Activity a, int listId, int position) {
		ListView lv = (ListView) a.findViewById(listId);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void fixturesShowFourStagesAndTheTeamSpinnerFiltersThem() {
		MatchesListActivity a = open(MatchesListActivity.class, null);
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListAdapter adapter = list(a, R.id.lvExp);
		assertEquals("League Matches", adapter.getGroup(0));
		assertEquals("[42, 4, 2, 1]", java.util.Arrays.toString(counts(adapter)));

		Spinner spinner = (Spinner) a.findViewById(R.id.spinner1);
		spinner.setSelection(14); // United Arab Emirates
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[6, 0, 0, 0]", java.util.Arrays.toString(counts(adapter)));
		ScheduleBean first = (ScheduleBean) adapter.getChild(0, 0);
		assertEquals("Zimbabwe", first.getTeam1());
		assertEquals("United Arab Emirates", first.getTeam2());

		spinner.setSelection(0); // Follow Teams
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[42, 4, 2, 1]", java.util.Arrays.toString(counts(adapter)));
	}

	@Test
	public void todayShowsTodaysFixtureOrToastsWhenThereIsNone() {
		TodayMatchActivity none = open(TodayMatchActivity.class, null);
		ExpandableListView lv = (ExpandableListView) none.findViewById(R.id.lvExp);
		assertEquals(0, lv.getExpandableListAdapter().getChildrenCount(0));
		lv.performItemClick(lv, 0, 0);
		assertEquals("No Matches scheduled for today...", ShadowToast.getTextOfLatestToast());

		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH) + 1;
		String today = String.format("%02d-%s-2015", cal.get(Calendar.DAY_OF_MONTH),
				month == 2 ? "Feb" : month == 3 ? "Mar" : "");
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getDatabasePath("wc_db_updated.sqlite").getPath(), null, 0);
		db.execSQL("update fixtures set date = ? where id = 2", new Object[] { today });
		db.close();
		ExpandableListAdapter adapter = list(open(TodayMatchActivity.class, null), R.id.lvExp);
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals("Australia", ((ScheduleBean) adapter.getChild(0, 0)).getTeam1());
	}

	@Test
	public void eachVenueOpensAsManyMatchesAsItLists() {
		VenueActivity venues = open(VenueActivity.class, null);
		ListView lv = (ListView) venues.findViewById(R.id.venue_listView);
		assertEquals(14, lv.getAdapter().getCount());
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
			for (int i = 0; i < 7; i++) {
				Intent opened = tap(teams, listId, i);
				PlayerActivity players = open(PlayerActivity.class, opened);
				ListView lv = (ListView) players.findViewById(R.id.player_listView);
				assertEquals(15, lv.getAdapter().getCount());
				for (int p = 0; p < 15; p++)
					assertNotNull(opened.getStringExtra("teamSelected"),
							((Map<?, ?>) lv.getAdapter().getItem(p)).get("name"));
			}
		}
	}

	@Test
	public void pointsTableTopTenAndHistoryShowTheirRows() {
		PointsTable points = open(PointsTable.class, null);
		assertEquals("[7, 7]", java.util.Arrays.toString(counts(list(points, R.id.expLV))));
		assertEquals("England", ((PointsBean) list(points, R.id.expLV).getChild(0, 0)).getTeamName());

		assertEquals("[10, 10]", java.util.Arrays.toString(counts(list(open(Top3.class, null), R.id.lvExp))));

		HistoryActivity history = open(HistoryActivity.class, null);
		assertEquals(11, ((ListView) history.findViewById(R.id.history_listView)).getAdapter().getCount());
	}
}
