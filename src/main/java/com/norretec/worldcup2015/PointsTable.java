/*
 * Shows the standings of two pools in an expandable list. onCreate sets fixed headers "Pool A" and
 * "Pool B", and updateData loads each pool's rows through DBHelper and maps each header to its
 * rows in listDataChild. The headers and the map then go to PointsTableAdapter, and both groups
 * are expanded. refreshScreen restarts the activity so the data is queried again.
 */
package com.norretec.worldcup2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PointsTable extends Activity {

    ExpandableListView expandableListView;
    PointsTableAdapter mAdapter;
    List<String> listDataHeader;
    /**
     * The map is keyed by header text, so its keys must exactly equal the entries of
     * listDataHeader.
     */
    HashMap<String, List<PointsBean>> listDataChild;
    private List<PointsBean> listPointsBeanPoolA;
    private List<PointsBean> listPointsBeanPoolB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_table);
        // This runs after setContentView because findViewById needs the inflated layout.
        loadAds();

        TextView txtAppTitle = (TextView) findViewById(R.id.header);
        txtAppTitle.setText("Points Table");
        //expandable list view
        expandableListView = (ExpandableListView) findViewById(R.id.expLV);

        // preparing list data
        listDataChild = new HashMap<String, List<PointsBean>>();
        //list of pool A and pool B in headers
        listDataHeader = new ArrayList<String>();
        // Adding header data
        listDataHeader.add("Pool A");
        listDataHeader.add("Pool B");

        //list of pool a and pool b for adding in child
        listPointsBeanPoolA = new ArrayList<PointsBean>();
        // These empty lists are replaced by the query results in updateData.
        listPointsBeanPoolB = new ArrayList<PointsBean>();


        // This must run before the adapter is built, because the adapter reads listDataChild to
        // count each header's children.
        updateData();


        mAdapter = new PointsTableAdapter(this, listDataHeader, listDataChild);
        expandableListView.setAdapter(mAdapter);
        // Both groups start open. Expanding an empty group makes the adapter show a toast.
        expandableListView.expandGroup(0);
        expandableListView.expandGroup(1);
    }

    public void loadAds() {

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    public void updateData() {

        DBHelper dbHelper = new DBHelper(this);
        // The argument selects the pool in the query; "A" fills pool A's rows.
        listPointsBeanPoolA = dbHelper.getPointsBean("A");
        for (PointsBean p : listPointsBeanPoolA) {
            Log.d("DebMessTemp", p.getTeamName() + " " + p.getMatches());
        }
        listPointsBeanPoolB = dbHelper.getPointsBean("B");
        // This runs after both queries, because it stores whichever list references the fields
        // hold at that moment.
        updatePoolAPoolB();
    }

    public void updatePoolAPoolB() {

        // Adding child data
        listDataChild.put(listDataHeader.get(0), listPointsBeanPoolA); // Header, Child data
        // put stores the list references themselves, so later changes to these lists show up
        // through the map.
        listDataChild.put(listDataHeader.get(1), listPointsBeanPoolB);
    }

    public void refreshScreen(View view) {

        // The activity finishes and a fresh instance starts, so onCreate queries the database
        // again.
        finish();
        Intent i = new Intent(PointsTable.this, PointsTable.class);
        startActivity(i);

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
