package com.norretec.worldcup2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachHomeButtonOpensItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = { R.id.btn_fixtures, R.id.btn_today, R.id.btn_scores, R.id.btn_points,
				R.id.btn_teams, R.id.btn_venues, R.id.btn_top10, R.id.btn_history };
		Class<?>[] screens = { MatchesListActivity.class, TodayMatchActivity.class,
				ScoresActivity.class, PointsTable.class, TeamsActivity.class, VenueActivity.class,
				Top3.class, HistoryActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent opened = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], opened).setup().get();
			assertFalse(screen.isFinishing());
		}
	}
}
