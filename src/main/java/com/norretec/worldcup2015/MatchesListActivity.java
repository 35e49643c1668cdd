/*
 * Lists matches from the local database in an expandable list grouped into league, quarter-final,
 * semi-final and final stages, filtered by a country spinner, and lets the user set or cancel a
 * reminder for a match. Tapping a row copies its date and time into fields and opens a popup. The
 * popup's spinners and buttons then drive setAlarm, which schedules or cancels an AlarmManager
 * broadcast to AlarmReceiver and records the choice through DBHelper. After either action the list
 * is rebuilt from the database, so the row's alarm icon reflects the stored state. A static
 * countryMap turns flag names from the data into drawable ids for the adapter.
 */
package com.norretec.worldcup2015;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class MatchesListActivity extends Activity {

	/**
	 * Shared across the app. Keys are drawable names as text and values are their resource ids.
	 */
	public static HashMap<String, Integer> countryMap = new HashMap<String, Integer>();
	MatchesListAdapter listAdapter;
	ExpandableListView expListView;
	List<String> listDataHeader;
	HashMap<String, List<ScheduleBean>> listDataChild;
	DBHelper myDbHelper;
	/**
	 * Assigned each time a popup opens; setAlarm reads their selections, so it only works after
	 * initiatePopupWindow has run.
	 */
	Spinner hourSpinner, minSpinner;
	Spinner countrySpinner;
	private PopupWindow popupWindow;
	/**
	 * Set from the tapped row's text in onChildClick and read by setAlarm, so they must be set
	 * before any popup button is used.
	 */
	String matchDate, matchTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matches_listview);
		loadAds();
		// The helper must exist before prepareListData, which queries it for every stage.
		myDbHelper = new DBHelper(this);
		// get the listview
		expListView = (ExpandableListView) findViewById(R.id.lvExp);
		// Create Image maps
		createImageMaps();
		// preparing list data
		prepareListData("");
		addListenerOnCountrySelection();

		// The adapter looks up flag ids in countryMap when it draws rows, so createImageMaps has
		// to run before the list is shown.
		listAdapter = new MatchesListAdapter(this, listDataHeader,
				listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		// Opens the first group, the league stage, on start.
		expListView.expandGroup(0);

		// Listview on child click listener
		expListView
				.setOnChildClickListener(new OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						TextView date = (TextView) v.findViewById(R.id.txt_date);
						TextView time = (TextView) v.findViewById(R.id.txt_time);
						// Date and time come from the row's text views, in the form getDateTime
						// parses, and are kept in fields for setAlarm.
						matchDate = date.getText().toString();
						matchTime = time.getText().toString();
						String t1 = ((TextView) v.findViewById(R.id.txt_team1))
								.getText().toString();
						String t2 = ((TextView) v.findViewById(R.id.txt_team2))
								.getText().toString();
						ImageView im = (ImageView) v
								.findViewById(R.id.img_alarm);

						// The alarm icon's tag is a Boolean set by MatchesListAdapter. It is true
						// only for a match with a stored reminder, and it decides whether the
						// popup offers Cancel.
						initiatePopupWindow(date.getText().toString(), time
								.getText().toString(), t1, t2,
								(Boolean) im.getTag());
						// Returning false leaves the click unconsumed.
						return false;
					}
				});

	}

	public void loadAds() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	public void refreshList() {
		// Re-queries every stage for the country now shown in the spinner and hands the new map to
		// the adapter. Its keys are the same header strings, so the headers the adapter was built
		// with still find their lists.
		prepareListData(countrySpinner.getSelectedItem().toString());
		listAdapter.changeValuesOfScheduleArray(listDataChild);
		listAdapter.notifyDataSetChanged();
	}

	// popup window
	private void initiatePopupWindow(String date, String time, String team1,
			String team2, boolean showCancelButton) {
		// Any exception while building the popup, including a date or time that getDateTime cannot
		// parse, is caught and logged instead of crashing the activity.
		try {
			GregorianCalendar gc = getDateTime(date, time);
			Log.d("DeBMess GC", gc.getTime() + "");
			// We need to get the instance of the LayoutInflater
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.alarm_popup,
					(ViewGroup) findViewById(R.id.popup_element));
			// The fourth argument makes the full-screen popup focusable, so its spinners and
			// buttons receive input.
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

			hourSpinner = (Spinner) layout.findViewById(R.id.spinner_hour);
			minSpinner = (Spinner) layout.findViewById(R.id.spinner_min);
			TextView header = (TextView) layout.findViewById(R.id.txt_header);
			header.setText(team1 + " VS " + team2);

			// Header text
			TextView txt_header = (TextView) layout.findViewById(R.id.header);
			txt_header.setText("Reminder");

			// close popup listener
			Button btnClosePopup = (Button) layout
					.findViewById(R.id.btn_close_popup);
			btnClosePopup.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("DebMess", "Clicked back");
					popupWindow.dismiss();
				}
			});
			// save alarm listener
			Button btnSetAlarm = (Button) layout
					.findViewById(R.id.btn_set_alarm);
			btnSetAlarm.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("DebMess", "Clicked Save");
					// setAlarm runs before refreshList, so the rebuilt list already shows the new
					// reminder state.
					setAlarm("set");
					refreshList();
					popupWindow.dismiss();
				}
			});
			// cancel alarm

			Button btncancelReminder = (Button) layout
					.findViewById(R.id.btn_cancel_alarm);
			// Cancel is offered only when the tapped row already has a reminder.
			if (showCancelButton) {
				btncancelReminder.setVisibility(View.VISIBLE);
				btncancelReminder.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d("DebMess", "Clicked Cancel");
						setAlarm("cancel");
						refreshList();
						popupWindow.dismiss();
					}
				});
			} else {
				btncancelReminder.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("Debmess -error", e.getMessage() + "");
		}
	}

	/**
	 * Builds the local start time of a 2015 match. GregorianCalendar months are zero-based, so
	 * date text containing "Ma" becomes March (2) and anything else becomes February (1). The day
	 * is the first two characters of the date, and hour and minute are time characters 0-1 and
	 * 3-4. For example, "14 Feb" with "09:30" gives 14 February 2015 09:30. A one-digit day or a
	 * shorter string makes parseInt or substring throw.
	 */
	public static GregorianCalendar getDateTime(String date, String time) {
		int month, day, hour, min;
		if (date.contains("Ma")) {
			month = 2;
		} else {
			month = 1;
		}
		day = Integer.parseInt(date.substring(0, 2));
		hour = Integer.parseInt(time.substring(0, 2));
		min = Integer.parseInt(time.substring(3, 5));
		return new GregorianCalendar(2015, month, day, hour, min);
	}

	/**
	 * Reminder alarms differ only in extras, which PendingIntent matching ignores, so each match's
	 * alarm is told apart by this request code: the match's start minute.
	 */
	static int alarmRequestCode(long matchTimeInMillis) {
		// Example: a start at 1,425,000,000,000 ms gives 23,750,000. The int cast keeps minute
		// counts for dates like these well within range.
		return (int) (matchTimeInMillis / 60000);
	}

	public void setAlarm(String operation) {
		// Get calenders dates
		GregorianCalendar matchDateTime = getDateTime(matchDate, matchTime);
		// Relies on matchDate and matchTime left by the last row click.
		Long matchTimeInMillis = matchDateTime.getTimeInMillis();

		// Get tine Selection
		String hour = hourSpinner.getSelectedItem().toString().substring(0, 2);
		// Only the first two characters of each spinner item are parsed, so every item must start
		// with two digits.
		String min = minSpinner.getSelectedItem().toString().substring(0, 2);

		// calculate the cancel time
		if (operation.equals("cancel")) {
			// For a cancel, the lead time stored when the reminder was set replaces the spinner
			// values, so the record written below keeps the original offset.
			Cursor cu = myDbHelper.getAlreadySetAlarm("cancel", matchDate,
					matchTime);
			if (cu != null) {
				try {
					if (cu.getCount() > 0) {
						if (cu.moveToFirst()) {
							hour = cu.getString(cu.getColumnIndex("hour"));
							min = cu.getString(cu.getColumnIndex("min"));
						}
						myDbHelper.close();
					}
				} catch (Exception e) {
					Log.d("DebMess--aa--", e.getMessage());
					myDbHelper.close();
				}
				cu.close();
			}
		}

		int beforeHour = Integer.valueOf(hour);
		int beforeMin = Integer.valueOf(min);
		// The lead time in milliseconds: 01 hour and 30 min give (60+30)*60*1000 = 5,400,000 ms,
		// which is subtracted from the match start to get the alarm time. With two-digit values
		// the int arithmetic stays in range.
		Long beforeTimeInMills = (long) (((beforeHour * 60 + beforeMin) * 60 * 1000));

		Long time = matchTimeInMillis - beforeTimeInMills;
		Log.d("DebMEss-AlarmMILLS t", time + "");
		GregorianCalendar c = new GregorianCalendar();
		c.setTimeInMillis(time);
		Log.d("Debmess-date", c.getTime() + "");

		// set the alarm
		Intent intentAlarm = new Intent(this, AlarmReceiver.class);
		// The receiver gets the match's date and time as extras.
		intentAlarm.putExtra("date", matchDate);
		intentAlarm.putExtra("time", matchTime);
		// create the object
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// set the alarm for particular time
		if (operation.equals("cancel")) {
			// Each match has its own request code, so a new set replaces only that match's alarm,
			// and cancel removes only that one.
			alarmManager.cancel(PendingIntent.getBroadcast(
					getApplicationContext(), alarmRequestCode(matchTimeInMillis), intentAlarm,
					PendingIntent.FLAG_UPDATE_CURRENT));
			// Records the cancellation with the lead time read above.
			myDbHelper.setAlarm(matchDate, matchTime, hour, min, "cancel");
			Toast.makeText(this, "Reminder cancelled successfully",
					Toast.LENGTH_SHORT).show();
		} else {
			// RTC_WAKEUP treats time as wall-clock milliseconds and wakes the device when the
			// alarm fires; a time already in the past fires at once.
			alarmManager.set(AlarmManager.RTC_WAKEUP, time,
					PendingIntent.getBroadcast(getApplicationContext(), alarmRequestCode(matchTimeInMillis),
							intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));

			myDbHelper.setAlarm(matchDate, matchTime, hour, min, "set");
			Toast.makeText(this, "Reminder set successfully",
					Toast.LENGTH_SHORT).show();
		}

	}

	// Preparing the list data
	private void prepareListData(String country) {
		// Builds fresh header and child collections on every call. Each header string from
		// resources is the key for its stage's list, and the stage filters "Match", "Quarter
		// Final", "Semi Final" and "Final" are passed to the database.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<ScheduleBean>>();

		// Adding Header values data
		listDataHeader.add(getResources().getString(R.string.league_title));
		listDataHeader.add(getResources()
				.getString(R.string.quarter_final_title));
		listDataHeader.add(getResources().getString(R.string.semi_final_title));
		listDataHeader.add(getResources().getString(R.string.final_title));

		List<ScheduleBean> league = getLeagueMatches(country, "Match");
		List<ScheduleBean> quarterFinal = getLeagueMatches(country,
				"Quarter Final");
		List<ScheduleBean> semiFinal = getLeagueMatches(country, "Semi Final");
		List<ScheduleBean> finalMatch = getLeagueMatches(country, "Final");

		listDataChild.put(listDataHeader.get(0), league); // Header, Child data
		listDataChild.put(listDataHeader.get(1), quarterFinal);
		listDataChild.put(listDataHeader.get(2), semiFinal);
		listDataChild.put(listDataHeader.get(3), finalMatch);
	}

	/**
	 * Passes the country filter and stage type straight to DBHelper.getMatchSchedule.
	 */
	public List<ScheduleBean> getLeagueMatches(String country, String type) {
		List<ScheduleBean> schedule = myDbHelper.getMatchSchedule(country,
				type);

		return schedule;
	}

	public void addListenerOnCountrySelection() {

		countrySpinner = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.country_arrays, R.layout.country_selection);
		adapter.setDropDownViewResource(R.layout.spinner_row);
		countrySpinner.setAdapter(adapter);
		// On each selection the listener recolors the text of the spinner's first child, the shown
		// item, and then reloads the list for that country.
		countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				((TextView) parent.getChildAt(0)).setTextColor(getResources()
						.getColor(R.color.header_txt_color));
				refreshList();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * Repeated calls just overwrite the same keys. Every flag name a ScheduleBean can carry must
	 * be listed here, because the adapter unboxes the looked-up id.
	 */
	public static void createImageMaps() {
		countryMap.put("state_pakistan", R.drawable.state_pakistan);
		countryMap.put("state_aust", R.drawable.state_aust);
		countryMap.put("state_sri", R.drawable.state_sri);
		countryMap.put("state_sa", R.drawable.state_sa);
		countryMap.put("state_england", R.drawable.state_england);
		countryMap.put("state_west", R.drawable.state_west);
		countryMap.put("state_ireland", R.drawable.state_ireland);
		countryMap.put("state_afg", R.drawable.state_afg);
		countryMap.put("state_india", R.drawable.state_india);
		countryMap.put("state_sco", R.drawable.state_sco);
		countryMap.put("state_zim", R.drawable.state_zim);
		countryMap.put("state_uae", R.drawable.state_uae);
		countryMap.put("state_bangla", R.drawable.state_bangla);
		countryMap.put("state_newz", R.drawable.state_newz);
		countryMap.put("tbd_icon", R.drawable.tbd_icon);
	}

	// Listener for spinner
	public void openSpinner(View view) {
		countrySpinner.performClick();
	}

	// go home
	public void goHome(View v) {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// CLEAR_TOP finishes the activities stacked above an existing MainActivity instead of
		// starting another; the EXIT extra is left for MainActivity to read.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
	}

	public void goBack(View v) {
		finish();
	}

}
