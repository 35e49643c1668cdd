/*
 * Shows two expandable groups, "Run Scorers" and "Wicket Takers", each filled with the players
 * that DBHelper.getTop3 returns for "Batsman" or "Bowler". onCreate loads a banner ad, builds the
 * header list and the header-to-players map, hands both to Top3Adapter and opens both groups.
 * goHome returns to MainActivity and clears the activities above it, while goBack just closes this
 * screen.
 */
package com.norretec.worldcup2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Top3 extends Activity {

	ExpandableListView expListView;
	Top3Adapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<PlayerBean>> listDataChild;
	DBHelper myDbHelper;
	public static HashMap countryMap = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top3);
		loadAds();

		((TextView) findViewById(R.id.header)).setText("Top 10");
		myDbHelper = new DBHelper(this);

		// get the listview
		expListView = (ExpandableListView) findViewById(R.id.lvExp);
		prepareListData("");

		listAdapter = new Top3Adapter(this, listDataHeader, listDataChild);
		// setting list adapter
		expListView.setAdapter(listAdapter);
		// Groups 0 and 1 exist because prepareListData always adds exactly two headers; expanding
		// needs the adapter set first.
		expListView.expandGroup(0);
		expListView.expandGroup(1);
	}

	public void loadAds() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	private void prepareListData(String country) {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<PlayerBean>>();

		// Adding header data
		listDataHeader.add("Run Scorers");
		listDataHeader.add("Wicket Takers");

		// Adding child data
		List<PlayerBean> top3Batsman = myDbHelper.getTop3("Batsman");
		List<PlayerBean> top3Bowler = myDbHelper.getTop3("Bowler");

		// The header text is the map key, so the adapter finds each group's players by its title
		// string.
		listDataChild.put(listDataHeader.get(0), top3Batsman);// Header, Child
		listDataChild.put(listDataHeader.get(1), top3Bowler);// Header, Child

	}

	public void goHome(View v) {
		Intent mainIntent = new Intent(getApplicationContext(),
				MainActivity.class);
		// CLEAR_TOP finishes every activity above an existing MainActivity instead of stacking a
		// new one on top.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mainIntent.putExtra("EXIT", true);
		startActivity(mainIntent);
	}

	public void goBack(View v) {
		finish();
	}

}
