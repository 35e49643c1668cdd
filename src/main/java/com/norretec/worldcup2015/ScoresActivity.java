package com.norretec.worldcup2015;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoresActivity extends Activity {
	ArrayList<HashMap<String, String>> scoreList;
 private ProgressDialog pDialog;
 /**
  * Live scores are fetched from this feed; the response is parsed as a top-level JSON array of
  * match objects.
  */
 private static String url = "http://synd.cricbuzz.com/cricbuzz/livecricketscore/chrome-details.json";
 ExpandableListView expListView;
	List<String> listDataHeader;
    HashMap<String, ArrayList<HashMap<String, String>>> listDataChild;
    private CountDownTimer countDownTimer;
    ScoresActivityAdapter listAdapter;
 JSONArray scores = null;
 // Set when the feed could not be fetched or read, so an empty list is not shown as no match.
 boolean scoresFailed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scores);
		// Load ads
		loadAds();
		scoreList = new ArrayList<HashMap<String, String>>();
		 // The download runs on a background thread. The list is built only in onPostExecute, once
		 // scoreList has been filled.
		 new GetScores().execute();
		 TextView header = (TextView)findViewById(R.id.header);
		 header.setText("Live Score");
	}
	 public void loadAds(){
	        AdView mAdView = (AdView) findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
	 }  
	 public void prepareData(){
	        // initializing data
	        listDataHeader = new ArrayList<String>();
	        listDataChild = new HashMap<String, ArrayList<HashMap<String,String>>>();
	 
	        // Adding header data
	        listDataHeader.add("LIVE WORLDCUP MATCHES");
	     
	        // Adding child data
	        ArrayList<HashMap<String, String>> liveMatches = getLiveMatches();	 
	        listDataChild.put(listDataHeader.get(0), liveMatches); // Header, Child data
	    }
	
	public ArrayList<HashMap<String, String>> getLiveMatches(){
		
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		    
		for (HashMap<String, String> h : scoreList) {
		    // A match is kept only when its series equals Constants.SERIES_NAME and its state is
		    // one of Constants.STATE. Every map built in doInBackground has a "series" key, so
		    // get() returns a value here.
		    if (h.get("series").equals(Constants.SERIES_NAME) && (Constants.STATE.contains(h.get("state")))) {
		        list.add(h);
		    }
		}
		return list;		
	}
	public void goHome(View v){		
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		  // CLEAR_TOP finishes any activities above an existing MainActivity instead of stacking a
		  // new copy on top.
		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  intent.putExtra("EXIT", true);
          startActivity(intent);
	}
	public void goBack(View v){
		 finish();
	}

 public boolean isTodayMatch(HashMap<String,String> h){
	return ( (h.get("startdate")).equals(Constants.TODAY_DATE));	  
 }
 public void refreshNow(View v){
	 // Restarting the activity runs onCreate again, which fetches the feed afresh.
	 finish();
	 Intent i= new Intent(this,ScoresActivity.class);
	 startActivity(i);	 
 }
 /**
  * doInBackground fills scoreList off the UI thread; onPostExecute then builds the list views on
  * the UI thread.
  */
 private class GetScores extends AsyncTask<Void, Void, Void> {

  @Override
  protected void onPreExecute() {
   super.onPreExecute();
   // Showing progress dialog
   pDialog = new ProgressDialog(ScoresActivity.this);
   pDialog.setMessage("Connecting to match server, Please wait...");
   // The dialog cannot be dismissed by the user, so the screen stays blocked until onPostExecute
   // runs.
   pDialog.setCancelable(false);
   pDialog.show();

  }

  @Override
  protected Void doInBackground(Void... arg0) {
   // Creating service handler class instance
   ServiceHandler sh = new ServiceHandler();

   // Making a request to url and getting response
   String jsonStr = sh.makeServiceCall(url, 1);

   Log.d("Response: ", "> " + jsonStr);

   if (jsonStr != null) {
    try {
         // A feed that is not a JSON array ends at the outer catch below. A match that lacks a
         // key makes a get call throw, and only that match is left out.
         scores = new JSONArray(jsonStr);

        // looping through All Scores
     for (int i = 0; i < scores.length(); i++) {
      try {
      JSONObject c = scores.getJSONObject(i);

         String id = c.getString("matchId");
         String index = c.getString("matchIndex");
         String venueName = c.getString("venue-name");
         String venueCountry = c.getString("venue-country");	
         String startDate = c.getString("startdate");	
         // For example, a venue name "X" and a country "Y" give "X, Y".
         String stadium = venueName+", "+venueCountry;
         String battingTeamName = c.getString("battingTeamName");
         String battingTeamScore = battingTeamName+" - "+c.getString("displayBattingTeamScore");
         
         String bowlingTeamName = c.getString("bowlingTeamName");
         String bowlingTeamScore = bowlingTeamName+" - "+c.getString("displayBowlingTeamScore");
         
         String status = c.getString("status");
         String state = c.getString("state");
         String lastWicket = c.getString("lastWicket");	
         String series = c.getString("series");	
          JSONObject t1 = c.getJSONObject("team1");
          JSONObject t2 = c.getJSONObject("team2");
          String team1 = t1.getString("fullName");
          String team2 = t2.getString("fullName");
          String between = team1+" VS "+team2;       
        // tmp hash map for single score
       HashMap<String, String> score = new HashMap<String, String>();
        // adding each child node to HashMap key => value
       score.put("matchId", id);
       score.put("matchIndex", index);
       score.put("displayBowlingTeamScore", bowlingTeamScore);
       score.put("displayBattingTeamScore", battingTeamScore);
       score.put("series", series);
       score.put("status", status);
       score.put("lastWicket", lastWicket);
       score.put("between", between);
       score.put("stadium", stadium);
       score.put("startdate", startDate);
       score.put("state", state);    
       Log.d("DebmessState", state);
       scoreList.add(score);
      } catch (JSONException e) {
         Log.d("DebMss error - ", e.getMessage());
      }
      }
     
     } catch (Exception e) {
         Log.d("DebMss error - ", e.getMessage());
         e.printStackTrace();
         scoresFailed = true;
     }
    
   } else {
    Log.e("ServiceHandler", "Couldn't get any data from the url");
    scoresFailed = true;
   }

   return null;
  }

  @Override
  protected void onPostExecute(Void result) {
   super.onPostExecute(result);
   // Dismiss the progress dialog
   if (pDialog.isShowing())
    pDialog.dismiss();

   // This must run after doInBackground because it reads scoreList. If the fetch failed, the
   // single group is empty and tapping it says so.
   prepareData();      
       // get the listview
       expListView = (ExpandableListView) findViewById(R.id.lvExp);
      
       expListView.setOnGroupClickListener(new OnGroupClickListener() {
        // chek if no match is going on
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, 
          long id) {
         // The toast appears only for an empty group. Returning false keeps the default expand and
         // collapse behaviour.
         if(listDataChild.get(listDataHeader.get(groupPosition)).size()==0)
         Toast.makeText(getApplicationContext(), scoresFailed ? "Could not get the live scores, please refresh"
           : "No Match is going on...", Toast.LENGTH_SHORT).show();
        return false;
        }
        });
       // setting list adapter
       listAdapter = new ScoresActivityAdapter(getApplicationContext(), listDataHeader, listDataChild); 
       expListView.setAdapter(listAdapter);   
       // Group 0 always exists because prepareData adds exactly one header.
       expListView.expandGroup(0);      
  }

 }
}
