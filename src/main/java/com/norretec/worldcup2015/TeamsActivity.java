/*
 * Shows two lists of seven team names with flag images and opens a player screen for the tapped
 * team. onCreate first fills the two static drawable-id arrays, then pairs each team name with the
 * id at the same index into row maps keyed "team" and "flag", and binds each list to a
 * SimpleAdapter on the same row layout. A tap reads that row's map back from the list and passes
 * its "team" value to PlayerActivity. The static arrays are also read by TeamsActivityAdapter, so
 * they hold real ids only after both create methods have run.
 */
package com.norretec.worldcup2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamsActivity extends Activity   {
	
	ListView lv1;
	ListView lv2;
	/**
	 * Static, so TeamsActivityAdapter.getView can index it by row position; its seven slots stay 0
	 * until createGroupAImageList fills them.
	 */
	public static int[] groupAImageArray = new  int[7];
	public static int[] groupBImageArray = new  int[7];
	
	ArrayList<String> groupAArrayList = new ArrayList<String>();
	
	 /**
	  * Index i here pairs with groupAImageArray[i] (team2 with groupBImageArray), so reordering a
	  * name needs the same change in its create method.
	  */
	 String[] team1 = {"England","Australia", "Sri Lanka", "Bangladesh", "New Zealand", "Afghanistan", "Scotland" };
	 String[] team2 = {"South Africa","India", "Pakistan", "West Indies", "Zimbabwe", "Ireland", "United Arab Emirates" };
	/**************** Called when the activity is first created.    ************/	
	@Override
		  protected void onCreate(Bundle savedInstanceState) {
		            super.onCreate(savedInstanceState);
		            setContentView(R.layout.activity_teams);
		            TextView header = (TextView)findViewById(R.id.header);
		            header.setText("Teams");
		            // These must run before the loops below, which copy the ids; otherwise every
		            // "flag" value would be "0".
		            createGroupAImageList();
		            createGroupBImageList();
		         List<HashMap<String, String>> aList1 = new ArrayList<HashMap<String, String>>();
		         
		            // The bound 7 must match the lengths of team1 and groupAImageArray, or the
		            // loop throws ArrayIndexOutOfBoundsException.
		            for(int i=0;i<7;i++){
		                    HashMap<String, String> hm = new HashMap<String,String>();
		                    hm.put("team", team1[i]);
		                    // The id is stored as a string; SimpleAdapter, binding a string to an
		                    // ImageView, parses it as an integer resource id.
		                    hm.put("flag", Integer.toString(groupAImageArray[i]) );
		                    aList1.add(hm);
		            }
		                        
		           List<HashMap<String, String>> aList2 = new ArrayList<HashMap<String, String>>();
		            
		    for(int i=0;i<7;i++){
		        HashMap<String, String> hm = new HashMap<String,String>();
		        hm.put("team", team2[i]);
		        hm.put("flag", Integer.toString(groupBImageArray[i]) );
		        aList2.add(hm);
		}
		   
		   // from and to match by position: "flag" goes to img_team and "team" to txt_team_name.
		   String[] from = { "flag","team"};
		   
		   int[] to = { R.id.img_team,R.id.txt_team_name};
		      
		   SimpleAdapter adapter1 = new SimpleAdapter(getBaseContext(), aList1, R.layout.group_a_row, from, to);
		   // Both lists use the group_a_row layout and share from and to; only their data differ.
		   SimpleAdapter adapter2 = new SimpleAdapter(getBaseContext(), aList2, R.layout.group_a_row, from, to);
		   
		   lv1 = (ListView) findViewById(R.id.group_a_listview);
		   lv1.setOnItemClickListener(new OnItemClickListener() {
			 @Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		        // The item is the same HashMap built for this row in aList1, so its "team" key
		        // gives the name to open.
		        @SuppressWarnings("unchecked")
		        HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
		        openPlayerList(map.get("team"));
			 }
		   });
		   lv1.setAdapter(adapter1);
		   
		   lv2 = (ListView) findViewById(R.id.group_b_listview);
		   lv2.setOnItemClickListener(new OnItemClickListener() {
		     @Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		        @SuppressWarnings("unchecked")
		        HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
		        openPlayerList(map.get("team"));
		     } });
		     lv2.setAdapter(adapter2);
		   
		  } 
		   
		/**
		 * The team name travels under the "teamSelected" extra; this activity stays on the back
		 * stack below PlayerActivity.
		 */
		public void openPlayerList(String team){
			Log.d("DebMes - team ",team);
	    	Intent myIntent = new Intent(TeamsActivity.this, PlayerActivity.class);
	    	myIntent.putExtra("teamSelected", team);
	    	startActivity(myIntent);
	    
		}
		public void createGroupAImageList(){
	    	groupAImageArray[0] = R.drawable.state_england1;
	    	groupAImageArray[1] = R.drawable.state_aust1;
	    	groupAImageArray[2] = R.drawable.state_sri1;
	    	groupAImageArray[3] = R.drawable.state_bangla1;
	    	groupAImageArray[4] = R.drawable.state_newz1;
	    	groupAImageArray[5] = R.drawable.state_afg1;
	    	groupAImageArray[6] = R.drawable.state_sco1;
		} 	
		public void createGroupBImageList(){
	    	groupBImageArray[0] = R.drawable.state_sa1;
	    	groupBImageArray[1] = R.drawable.state_india1;
	    	groupBImageArray[2] = R.drawable.state_pakistan1;
	    	groupBImageArray[3] = R.drawable.state_west1;
	    	groupBImageArray[4] = R.drawable.state_zim1;
	    	groupBImageArray[5] = R.drawable.state_ireland1;
	    	groupBImageArray[6] = R.drawable.state_uae1;
		} 
		/**
		 * FLAG_ACTIVITY_CLEAR_TOP drops the activities above an existing MainActivity, and the
		 * "EXIT" extra is set to true for it to read.
		 */
		public void goHome(View v){		
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	          intent.putExtra("EXIT", true);
	          startActivity(intent);
		}
		/**
		 * finish returns to whichever screen started this one.
		 */
		public void goBack(View v){
			 finish();
		}
	}
