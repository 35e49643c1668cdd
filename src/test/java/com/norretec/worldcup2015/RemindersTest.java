/*
 * Robolectric tests of match reminders. Tapping a fixture opens a popup whose hour and minute
 * spinners set the lead time. Set schedules an AlarmManager alarm that long before kickoff and
 * stores the reminder in the fixtures table, and Cancel removes both. When the alarm fires it
 * opens Reminder, which clears the stored reminder. A boot broadcast starts ScheduleService, which
 * arms the stored reminders again. A final test checks that the push status receiver logs good
 * JSON and does not throw on bad JSON.
 */
package com.norretec.worldcup2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

/** Reminders set, cancelled, fired and re-armed, and the push status receiver. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

	/**
	 * Kickoff instants in milliseconds, parsed with the app's own getDateTime, so the expected
	 * trigger times use the same time zone and rules as the app.
	 */
	static final long NZ_SL = MatchesListActivity.getDateTime("14-Feb-2015", "11:00").getTimeInMillis();
	static final long SA_ZIM = MatchesListActivity.getDateTime("15-Feb-2015", "11:00").getTimeInMillis();
	static final long AUS_ENG = MatchesListActivity.getDateTime("14-Feb-2015", "14:30").getTimeInMillis();
	static final long IND_IRE = MatchesListActivity.getDateTime("10-Mar-2015", "14:00").getTimeInMillis();
	/**
	 * The receivers and services under test run in this context; alarms is its AlarmManager, read
	 * back through its shadow.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	/**
	 * Builds the child view at that position in group 0 and clicks it; the flat position child + 1
	 * counts the group header row ahead of it. The built row is returned so its img_alarm tag can
	 * be checked.
	 */
	static View row(Activity a, int child) {
		ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.lvExp);
		View row = lv.getExpandableListAdapter().getChildView(0, child, false, null, lv);
		lv.performItemClick(row, child + 1, child);
		return row;
	}

	/** Taps a match, picks a lead in the popup and presses one of its buttons; returns that button. */
	static View popup(Activity a, int child, int hour, int min, int button) {
		row(a, child);
		// getLatestPopupWindow returns the newest popup, so each call works on the one its own row
		// click just opened.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((Spinner) popup.findViewById(R.id.spinner_hour)).setSelection(hour);
		((Spinner) popup.findViewById(R.id.spinner_min)).setSelection(min);
		View b = popup.findViewById(button);
		// The spinner selections are made before the click, so whichever button handler runs sees
		// the chosen lead time.
		b.performClick();
		return b;
	}

	static String stored(String date, String time) {
		// Gives strings such as "Yes/01/30". In SQLite, || yields NULL if any operand is NULL, so
		// "No//" shows that a cancel stores empty strings in hour and min, not NULL.
		return ScreensTest.query("select alarm || '/' || hour || '/' || min from fixtures where date = ? and time = ?",
				date, time);
	}

	void assertAlarm(long at, String date, String time) {
		// The shadow keeps scheduled alarms sorted by trigger time, so this checks the soonest
		// one.
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(at, alarm.getTriggerAtMs());
		// The PendingIntent's saved intent must target AlarmReceiver and carry the match's date
		// and time, which AlarmReceiver hands on to Reminder.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals(date, fired.getStringExtra("date"));
		assertEquals(time, fired.getStringExtra("time"));
	}

	@Test
	public void matchTimesAreReadFromTheTwoDigitDayTheMonthAndTheTime() {
		// GregorianCalendar months are zero-based, hence Calendar.MARCH. Calendar.equals compares
		// the exact instant, and this constructor zeroes seconds and milliseconds, so getDateTime
		// must clear them too.
		assertEquals(new GregorianCalendar(2015, Calendar.MARCH, 7, 9, 5),
				MatchesListActivity.getDateTime("07-Mar-2015", "09:05"));
		assertEquals(new GregorianCalendar(2015, Calendar.FEBRUARY, 28, 14, 30),
				MatchesListActivity.getDateTime("28-Feb-2015", "14:30"));
	}

	@Test
	public void setAndCancelFromTheFixtures() {
		MatchesListActivity a = Robolectric.buildActivity(MatchesListActivity.class).setup().get();
		// Runs whatever setup posted to the main looper before the list is touched.
		shadowOf(Looper.getMainLooper()).idle();
		// Close sets nothing, and a match with no reminder shows no Cancel button.
		assertEquals(View.GONE, popup(a, 0, 1, 4, R.id.btn_close_popup).getRootView()
				.findViewById(R.id.btn_cancel_alarm).getVisibility());

		popup(a, 0, 1, 4, R.id.btn_set_alarm); // 01 Hours, 30 Minutes
		// Hour index 1 and minute index 4 give a 90-minute lead: 11:00 on 14 Feb minus 90 minutes
		// triggers at 09:30.
		assertAlarm(NZ_SL - 90 * 60 * 1000, "14-Feb-2015", "11:00");
		assertEquals("Yes/01/30", stored("14-Feb-2015", "11:00"));
		// The row's img_alarm tag is a Boolean that follows whether the match has a reminder.
		assertEquals(Boolean.TRUE, row(a, 0).findViewById(R.id.img_alarm).getTag());
		popup(a, 1, 0, 1, R.id.btn_set_alarm); // Australia v England; 00 Hours, 05 Minutes
		// Setting a second match's reminder does not replace the first, so each match holds its
		// own alarm.
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

		// The spinner indices do not matter for a cancel. Only the New Zealand alarm goes, leaving
		// Australia v England at 14:25 as the soonest.
		assertEquals(View.VISIBLE, popup(a, 0, 0, 0, R.id.btn_cancel_alarm).getVisibility());
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertAlarm(AUS_ENG - 5 * 60 * 1000, "14-Feb-2015", "14:30");
		assertEquals("No//", stored("14-Feb-2015", "11:00"));
		assertEquals(Boolean.FALSE, row(a, 0).findViewById(R.id.img_alarm).getTag());
	}

	@Test
	public void setAndCancelFromAGroundsMatches() {
		VenueActivity venues = Robolectric.buildActivity(VenueActivity.class).setup().get();
		// The venue screen opens that ground's matches in TodayMatchActivity, the same screen the
		// Today button uses.
		Intent opened = ScreensTest.tap(venues, R.id.venue_listView, 9); // Seddon Park
		TodayMatchActivity a = ScreensTest.open(TodayMatchActivity.class, opened);
		// Hour index 2 and minute index 2 give 2 h 10 min: 15 Feb 11:00 minus 130 minutes triggers
		// at 08:50.
		popup(a, 0, 2, 2, R.id.btn_set_alarm); // 02 Hours, 10 Minutes
		assertAlarm(SA_ZIM - 130 * 60 * 1000, "15-Feb-2015", "11:00");
		assertEquals("Yes/02/10", stored("15-Feb-2015", "11:00"));
		popup(a, 1, 0, 1, R.id.btn_set_alarm); // India v Ireland; 00 Hours, 05 Minutes
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

		// Only the South Africa v Zimbabwe alarm goes, which leaves India v Ireland at 13:55 on 10
		// Mar.
		popup(a, 0, 0, 0, R.id.btn_cancel_alarm);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertAlarm(IND_IRE - 5 * 60 * 1000, "10-Mar-2015", "14:00");
		assertEquals("No//", stored("15-Feb-2015", "11:00"));
	}

	@Test
	public void theAlarmOpensReminderWhichShowsTheMatchAndClearsIt() throws Exception {
		MatchesListActivity a = Robolectric.buildActivity(MatchesListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		popup(a, 0, 0, 1, R.id.btn_set_alarm);
		// send() fires the PendingIntent as the alarm would, and idling delivers the broadcast to
		// AlarmReceiver.
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		// The activity is read from the application's shadow because the receiver starts it from
		// the context it was given, not from an activity.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Reminder.class.getName(), opened.getComponent().getClassName());
		Reminder r = ScreensTest.open(Reminder.class, opened);
		assertEquals("New Zealand", ((TextView) r.findViewById(R.id.txt_team1)).getText().toString());
		assertEquals("Sri Lanka", ((TextView) r.findViewById(R.id.txt_team2)).getText().toString());
		assertEquals("11:00", ((TextView) r.findViewById(R.id.txt_time)).getText().toString());
		assertEquals("Hagley Oval, New Zealand", ((TextView) r.findViewById(R.id.txt_stadium)).getText().toString());
		assertEquals(R.drawable.state_newz,
				shadowOf(((ImageView) r.findViewById(R.id.img_team1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.state_sri,
				shadowOf(((ImageView) r.findViewById(R.id.img_team2)).getDrawable()).getCreatedFromResId());
		// Opening Reminder clears the stored reminder, so the match reads as having none.
		assertEquals("No//", stored("14-Feb-2015", "11:00"));
	}

	@Test
	public void afterABootEverySetReminderIsArmedAgain() throws Exception {
		MatchesListActivity a = Robolectric.buildActivity(MatchesListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		popup(a, 1, 0, 1, R.id.btn_set_alarm); // Australia v England, 14 Feb; 00 Hours, 05 Minutes
		popup(a, 2, 1, 2, R.id.btn_set_alarm); // South Africa v Zimbabwe, 15 Feb; 01 Hours, 10 Minutes
		// Afterwards only the fixtures table still holds the two reminders.
		for (ScheduledAlarm lost : shadowOf(alarms).getScheduledAlarms())
			alarms.cancel(lost.operation); // a reboot loses them

		// The boot broadcast must start ScheduleService; Robolectric does not run a started
		// service on its own, so the test builds it and sends a start command by hand.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ScheduleService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(ScheduleService.class, service).create().startCommand(0, 1);
		// The service re-arms asynchronously, so the test polls for up to ten seconds until two
		// DebMess-alarmset log lines appear, one per reminder.
		ScreensTest.await(10000, () -> ShadowLog.getLogsForTag("DebMess-alarmset").size() == 2);
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
		assertAlarm(AUS_ENG - 5 * 60 * 1000, "14-Feb-2015", "14:30");
		// Cancelling the soonest alarm exposes the next: 15 Feb 11:00 minus 1 h 10 min is 09:50,
		// and the stored lead time is unchanged.
		alarms.cancel(shadowOf(alarms).peekNextScheduledAlarm().operation);
		assertAlarm(SA_ZIM - 70 * 60 * 1000, "15-Feb-2015", "11:00");
		assertEquals("Yes/01/10", stored("15-Feb-2015", "11:00"));
	}

	@Test
	public void pushStatusIsLoggedAndBadJsonIsNotThrown() {
		String action = "com.norretec.worldcup2015.UPDATE_STATUS";
		// setPackage limits delivery to this app's receivers. The payload is a JSON string under
		// the com.parse.Data extra with id, result and mom.
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
				.putExtra("com.parse.Data", "{\"id\":\"1\",\"result\":\"New Zealand won\",\"mom\":\"Corey Anderson\"}"));
		// A truncated payload must be caught and logged as a JSONException; the test fails if it
		// throws.
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("com.parse.Data", "{id:"));
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder logged = new StringBuilder();
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("debMess - MyCustomReceiver"))
			logged.append(log.msg).append('\n');
		// The logged messages are joined first and then searched, so the order of the two
		// broadcasts' entries does not matter.
		assertTrue(logged.toString(), logged.toString().contains(" id -1\n res -New Zealand won\n mom -Corey Anderson\n"));
		assertTrue(logged.toString(), logged.toString().contains("JSONException: "));
	}
}
