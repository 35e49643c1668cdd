/*
 * Lists the tournament venues, with each row showing a stadium name, image, city and number of
 * matches. The rows are built from four parallel arrays that hold one entry per venue at the same
 * index. onCreate packs each index into a map keyed by column name, and SimpleAdapter binds those
 * keys to the views of venue_row. Tapping a row opens TodayMatchActivity with the stadium name as
 * the "Parameter" extra. goHome returns to MainActivity, and goBack closes the screen.
 */
package com.norretec.worldcup2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VenueActivity extends Activity {

	/**
	 * Index i here, in place, in venueImage and in noOfMatches describes the same venue; each
	 * array holds 14 entries.
	 */
	String[] stadiumName = { "Adelaide Oval", "The Gabba", "Manuka Oval",
			"Bellerive Oval", "Melbourne Cricket Ground", "WACA",
			"Sydney Cricket Ground", "Eden Park", "Wellington Regional Stadium",
			"Seddon Park", "McLean Park", "Saxton Oval", "University Oval",
			"Hagley Oval" };

	String[] place = { "Adelaide, Australia", "Brisbane, Australia",
			"Canberra, Australia", "Hobart, Australia", "Mellbourne, Australia",
			"Perth, Australia", "Sydney, Australia", "Aukland, New Zealand",
			"Wellington, New Zealand", "Hamilton, New Zealand",
			"Napier, New Zealand", "Nelson, New Zealand", "Dunedin, New Zealand",
			"Christchurch, New Zealand" };

	int[] venueImage = { R.drawable.venue_adel,
			R.drawable.venue_bris, R.drawable.venue_canb,
			R.drawable.venue_hoba, R.drawable.venue_melb,
			R.drawable.venue_pert, R.drawable.venue_sydn,
			R.drawable.venue_auck, R.drawable.venue_welli,
			R.drawable.venue_hami, R.drawable.venue_napi,
			R.drawable.venue_nels, R.drawable.venue_dune, R.drawable.venue_christ };

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or the call throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_venue);
		((TextView) findViewById(R.id.header)).setText("Venues");
		
		List<HashMap<String, String>> aList1 = new ArrayList<HashMap<String, String>>();


		String[] noOfMatches = {"4","3","4","3","5","3","5","4","4","3","3","2","3","3"};

		// The bound 14 must match all four array lengths; adding a venue means extending each
		// array and this bound.
		for (int i = 0; i < 14; i++) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("venue", stadiumName[i]);
			// The drawable id is stored as a string; for an ImageView target, SimpleAdapter parses
			// a numeric string as a resource id.
			hm.put("image", Integer.toString(venueImage[i]));
			hm.put("place", place[i]);
			hm.put("noOfMatches", noOfMatches[i]);
			aList1.add(hm);
		}
		// from and to pair by index, so "venue" fills txt_venue, "image" fills img_venue, and so
		// on.
		String[] from = { "venue", "image", "place" ,"noOfMatches"};
		int[] to = { R.id.txt_venue, R.id.img_venue, R.id.txt_place ,R.id.txt_no_of_matches};

		

		SimpleAdapter adapter1 = new SimpleAdapter(getBaseContext(), aList1,
				R.layout.venue_row, from, to);
		
		
		ListView lv1 = (ListView) findViewById(R.id.venue_listView);

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is the map built for that row in aList1, so the cast holds.
				HashMap<String, String> map = (HashMap<String, String>) parent
						.getItemAtPosition(position);
				
				// Tapping the first row, for example, sends "Adelaide Oval".
				findMatches(map.get("venue"));
			}

		});
		lv1.setAdapter(adapter1);
	}

	public void findMatches(String venue){
		Intent i = new Intent(this, TodayMatchActivity.class);
		// TodayMatchActivity reads the venue under the key "Parameter".
		i.putExtra("Parameter", venue);
		startActivity(i);
	}
	
	
	public void goHome(View v) {
		Intent mainIntent = new Intent(getApplicationContext(),
				MainActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mainIntent.putExtra("EXIT", true);
		startActivity(mainIntent);
	}

	public void goBack(View v) {
		finish();
	}
}
