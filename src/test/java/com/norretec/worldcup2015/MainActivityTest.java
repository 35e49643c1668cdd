/*
 * Robolectric tests of the home screen's navigation. Each home button must start its screen, and
 * that screen must build without finishing. On every screen, Home must start MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and Back must finish the screen. The static button helper finds a button
 * by its label anywhere in a view tree, and the other test classes reuse it.
 */
package com.norretec.worldcup2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
			// getNextStartedActivity removes the intent from the shadow's queue, so each click's
			// intent is read once and in order.
			Intent opened = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			// The screen is built from the captured intent, so it starts exactly as the app starts
			// it.
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], opened).setup().get();
			assertFalse(screen.isFinishing());
		}
	}

	static Button button(View view, String text) {
		// Searches depth-first in child order and returns the first match, or null when none
		// matches, so a missing label surfaces as a NullPointerException at the click.
		if (view instanceof Button && ((Button) view).getText().toString().equals(text))
			return (Button) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}

	@Test
	public void homeAndBackWorkOnEveryScreen() {
		Class<?>[] screens = { MatchesListActivity.class, TodayMatchActivity.class, ScoresActivity.class,
				PointsTable.class, TeamsActivity.class, PlayerActivity.class, VenueActivity.class, Top3.class,
				HistoryActivity.class, Reminder.class };
		for (Class<?> cls : screens) {
			// One intent carries the extras PlayerActivity and Reminder read, a team and a match
			// date and time; screens that read none of them ignore them.
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) cls,
					new Intent().putExtra("teamSelected", "India").putExtra("date", "14-Feb-2015")
							.putExtra("time", "11:00")).setup().get();
			View content = screen.findViewById(android.R.id.content);
			button(content, "Home").performClick();
			Intent home = shadowOf(screen).getNextStartedActivity();
			// The class name is the failure message, so a failure names the screen.
			assertEquals(cls.getName(), MainActivity.class.getName(), home.getComponent().getClassName());
			assertTrue(cls.getName(), (home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			button(content, "Back").performClick();
			assertTrue(cls.getName(), screen.isFinishing());
		}
	}
}
