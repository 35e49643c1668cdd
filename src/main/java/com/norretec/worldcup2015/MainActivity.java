/*
 * Sets up the app on create: it copies three settings rows from the local database into the static
 * Constants fields, initialises the Parse client from string resources and starts an
 * UpdateApplication with this activity. After that, each home button calls openScreen, which maps
 * the button's id to a screen class.
 */
package com.norretec.worldcup2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.parse.Parse;

/**
 * The home screen: one button for each screen of the app. It loads the live-score settings from
 * the database and starts the data update from the backend.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		DBHelper dbHelper = new DBHelper(this);
		// The same getter reads all three keys; ScoresActivityTest overrides SERIES_NAME only
		// after this activity is built, so its value is kept.
		Constants.SERIES_NAME = dbHelper.getSeriesName("Series");
		Constants.TODAY_DATE = dbHelper.getSeriesName("TodayDate");
		Constants.STATE = dbHelper.getSeriesName("State");

		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url)).build());
		new UpdateApplication(this);
	}

	public void openScreen(View v) {
		Class<?> screen;
		switch (v.getId()) {
		case R.id.btn_fixtures:
			screen = MatchesListActivity.class;
			break;
		case R.id.btn_today:
			screen = TodayMatchActivity.class;
			break;
		case R.id.btn_scores:
			screen = ScoresActivity.class;
			break;
		case R.id.btn_points:
			screen = PointsTable.class;
			break;
		case R.id.btn_teams:
			screen = TeamsActivity.class;
			break;
		case R.id.btn_venues:
			screen = VenueActivity.class;
			break;
		case R.id.btn_top10:
			screen = Top3.class;
			break;
		// Any id not matched above, btn_history included, falls through to HistoryActivity, so a
		// new button without its own case opens History.
		default:
			screen = HistoryActivity.class;
		}
		startActivity(new Intent(this, screen));
	}
}
