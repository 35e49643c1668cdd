/*
 * Shows a fixed table of past tournament finals in a list. Six parallel arrays hold each final's
 * winner, runner-up, venue, year and two flag drawables. onCreate zips them row by row into maps
 * that a SimpleAdapter binds to the row layout. The two button handlers either return to
 * MainActivity or just finish this screen.
 */
package com.norretec.worldcup2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryActivity extends Activity {

	/**
	 * Entries in all six arrays line up by index, newest first: index 0 is the 2015 row with
	 * placeholder names and tbd_icon, and index 10 is 1975. Each array holds 11 items, matching
	 * the loop bound in onCreate.
	 */
	public String[] winnerName = { "---", "India", "Australia", "Australia",
			"Australia", "Sri Lanka", "Pakistan", "Australia", "India",
			"West Indies", "West Indies" };
	String[] runnerName = { "--", "Sri Lanka", "Sri Lanka", "India", "Pakistan",
			"Australia", "England", "England", "West Indies", "England",
			"Australia" };
	String[] stadiumName = { "MCG, Melbourne, Australia",
			"Wankhede Stadium, India", "Oval, Bridgetown, Barbados",
			"Wanderers, South Africa", "Lord's, London, England",
			"Lahore, Pakistan", "Melbourne, Australia", "Eden Gardens, India",
			"Lord's, London, England", "Lord's London, England",
			"Lord's London, England" };
	String[] year = { "2015", "2011", "2007", "2003", "1999", "1996", "1992",
			"1987", "1983", "1979", "1975" };
	int[] winnerImage = { R.drawable.tbd_icon, R.drawable.state_india,
			R.drawable.state_aust, R.drawable.state_aust,
			R.drawable.state_aust, R.drawable.state_sri,
			R.drawable.state_pakistan, R.drawable.state_aust,
			R.drawable.state_india, R.drawable.state_west,
			R.drawable.state_west };
	int[] runnerImage = { R.drawable.tbd_icon, R.drawable.state_sri,
			R.drawable.state_sri, R.drawable.state_india,
			R.drawable.state_pakistan, R.drawable.state_aust,
			R.drawable.state_england, R.drawable.state_england,
			R.drawable.state_west, R.drawable.state_england,
			R.drawable.state_aust };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		// Header text
		TextView txt_header = (TextView) findViewById(R.id.header);
		txt_header.setText("History");

		//set the adapter for cup history matches
		List<HashMap<String, String>> aList1 = new ArrayList<HashMap<String, String>>();
		// The bound 11 is fixed rather than taken from an array length, so adding or removing a
		// final means changing every array and this number together.
		for (int i = 0; i < 11; i++) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("winner", winnerName[i]);
			hm.put("runner", runnerName[i]);
			hm.put("stadium", stadiumName[i]);
			hm.put("year", year[i]);
			// SimpleAdapter maps hold strings, so the drawable id is stored as text; when such
			// text is bound to an ImageView, SimpleAdapter reads it as a resource id.
			hm.put("winnerImg", Integer.toString(winnerImage[i]));
			hm.put("runnerImg", Integer.toString(runnerImage[i]));
			aList1.add(hm);
		}
		// Keys used in Hashmap
		String[] from = { "winner", "runner", "stadium", "winnerImg",
				"runnerImg", "year" };
		// Ids of views in listview_layout
		int[] to = { R.id.txt_winner_name, R.id.txt_runner_name,
				R.id.txt_stadium, R.id.img_winner, R.id.img_runner2,
				R.id.txt_year };
		// from and to pair up by position, so winnerImg fills img_winner and year fills txt_year;
		// reordering one array without the other swaps the fields.
		SimpleAdapter adapter1 = new SimpleAdapter(getBaseContext(), aList1,
				R.layout.row_history, from, to);
		ListView lv1 = (ListView) findViewById(R.id.history_listView);
		lv1.setAdapter(adapter1);
	}

	public void goHome(View v) {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
	}

	public void goBack(View v) {
		finish();
	}
}
