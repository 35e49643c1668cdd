/*
 * Lists matches read through DBHelper in an expandable list and lets the user set or cancel a
 * reminder alarm before a match. Without a "Parameter" extra it shows one group of today's
 * matches; with one, it shows four groups (league, quarter final, semi final, final) for that
 * venue, and tapping a match opens a reminder popup. setAlarm takes an hour and minute offset from
 * the popup spinners, subtracts it from the match start, schedules or cancels an AlarmManager
 * broadcast to AlarmReceiver and records the choice in the database. matchDate and matchTime, set
 * by the child tap, are the shared state setAlarm reads, so that tap must come first.
 */
package com.norretec.worldcup2015;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class TodayMatchActivity extends Activity {
	Spinner hourSpinner, minSpinner;
	ExpandableListView expListView;
	
	MatchesListAdapter listAdapter;	
	List<String> listDataHeader;
	/**
	 * Keys are the header strings from listDataHeader; the group click handlers find children by
	 * header text, so headers must be distinct.
	 */
	HashMap<String, List<ScheduleBean>> listDataChild;	
	DBHelper myDbHelper;
	 private PopupWindow popupWindow;
	 /**
	  * Copied from the tapped row's date and time text and parsed again by
	  * MatchesListActivity.getDateTime in setAlarm.
	  */
	 String matchDate, matchTime;
	 TextView  header;
	 String venue;
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_match);
		// null selects today's-match mode; any other value is a venue name used both as the screen
		// title and as the database filter.
		venue = getIntent().getStringExtra("Parameter");		
		header = (TextView)findViewById(R.id.header);
		// prepare list data	
		if(venue==null){
			header.setText("Today's Match");
			myDbHelper = new DBHelper(this);			
			expListView = (ExpandableListView) findViewById(R.id.lvExp);
			MatchesListActivity.createImageMaps();
			prepareList();
		    listAdapter = new MatchesListAdapter(this, listDataHeader, listDataChild);
		    expListView.setAdapter(listAdapter);
		   
           
            // The single group starts open so today's rows show without a tap.
            expListView.expandGroup(0);
            
            expListView.setOnGroupClickListener(new OnGroupClickListener() {
            // chek if no match is going on
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, 
              long id) {
             // An empty group only adds a toast; returning false keeps the default expand and
             // collapse.
             if(listDataChild.get(listDataHeader.get(groupPosition)).size()==0)
             Toast.makeText(getApplicationContext(), "No Matches scheduled for today...", Toast.LENGTH_SHORT).show();
            return false;
            }
            });			   
			   
		}else{
			myDbHelper = new DBHelper(this);
			expListView = (ExpandableListView) findViewById(R.id.lvExp);
			MatchesListActivity.createImageMaps();
			prepareListData(venue);
		    listAdapter = new MatchesListAdapter(this, listDataHeader, listDataChild);
		    expListView.setAdapter(listAdapter);
		   
            expListView.expandGroup(0);
            
            // Only venue mode gets a child click handler, so reminders can be set only from a
            // venue list.
            expListView.setOnChildClickListener(new OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                int childPosition, long id) {            	
            	TextView  date = ((TextView) v.findViewById(R.id.txt_date));
            	TextView  time = ((TextView) v.findViewById(R.id.txt_time));
                matchDate = date.getText().toString();
                matchTime = time.getText().toString();
            	TextView  team1 = ((TextView) v.findViewById(R.id.txt_team1));
            	TextView  team2 = ((TextView) v.findViewById(R.id.txt_team2));
            	String t1 = team1.getText().toString();
            	String t2 = team2.getText().toString();
            	// The alarm icon's tag must hold a Boolean; it decides whether the popup shows the
            	// cancel button.
            	ImageView im = (ImageView) v.findViewById(R.id.img_alarm);
            	initiatePopupWindow(date.getText().toString(), time.getText().toString(),t1,t2,(Boolean) im.getTag());
                return false;
                }
                });            
           
            expListView.setOnGroupClickListener(new OnGroupClickListener() {
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, 
                  long id) {
                 if(listDataChild.get(listDataHeader.get(groupPosition)).size()==0)
                 Toast.makeText(getApplicationContext(), "No Matches...", Toast.LENGTH_SHORT).show();
                return false;
                }
                });	
			
		}	
		
 }
	private void initiatePopupWindow(String date, String time, String team1, String team2,boolean showCancelButton) {
        try {
        	// The parsed time is only logged here; setAlarm parses matchDate and matchTime again
        	// itself.
        	GregorianCalendar gc = MatchesListActivity.getDateTime(date, time);
        	Log.d("DeBMess GC", ""+gc.getTime());
            //We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) TodayMatchActivity.this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.alarm_popup,
                    (ViewGroup) findViewById(R.id.popup_element));
            // The last argument makes the popup focusable, so it takes touch and key input ahead
            // of the activity.
            popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
            hourSpinner = (Spinner) layout.findViewById(R.id.spinner_hour);            
            minSpinner = (Spinner) layout.findViewById(R.id.spinner_min);  
          TextView  header = (TextView)layout.findViewById(R.id.txt_header);
            header.setText(team1+" VS "+team2);
            TextView text = (TextView)layout.findViewById(R.id.header);
            text.setText("Reminder");
            Button btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);
            btnClosePopup.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					Log.d("DebMess", "Clicked back");
					popupWindow.dismiss();					
				}
			});
            
            Button  btnSetAlarm = (Button)layout.findViewById(R.id.btn_set_alarm);
            btnSetAlarm.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					Log.d("DebMess", "Clicked Save");
					// setAlarm writes the database first, then prepareListData re-reads it, so the
					// adapter gets the new reminder state before the popup closes.
					setAlarm("set");
					prepareListData(venue);
		            listAdapter.changeValuesOfScheduleArray(listDataChild);
		            listAdapter.notifyDataSetChanged();
					popupWindow.dismiss();					

				}
			});
            Button  btncancelReminder = (Button)layout.findViewById(R.id.btn_cancel_alarm);
            // Unlike the set button, the cancel handler leaves the popup open after reloading the
            // list.
            if(showCancelButton){
            	btncancelReminder.setVisibility(View.VISIBLE);
            	btncancelReminder.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					Log.d("DebMess", "Clicked Cancel");
					setAlarm("cancel");					
					prepareListData(venue);
		            listAdapter.changeValuesOfScheduleArray(listDataChild);
		            listAdapter.notifyDataSetChanged();
				}
			});
                
            }
            else{
            	btncancelReminder.setVisibility(View.GONE);
            }
            
        } catch (Exception e) {
            // Any failure while building the popup is only printed and logged; the popup may then
            // be partly set up.
            e.printStackTrace();
            Log.d("Debmess -error", ""+e.getMessage());
        }
    }

public void setAlarm(String operation){
	GregorianCalendar matchDateTime = MatchesListActivity.getDateTime(matchDate, matchTime);
	Long triggerTime = matchDateTime.getTimeInMillis();	
	// Only the first two characters of each spinner item are parsed, so items must start with two
	// digits, e.g. an item starting "02" gives 2.
	String hour = hourSpinner.getSelectedItem().toString().substring(0, 2);
	String min = minSpinner.getSelectedItem().toString().substring(0, 2);
	//get past time stored in db 
	 if(operation.equals("cancel")){
	// On cancel, the hour and minute saved with the existing alarm replace the spinner values, so
	// the record written below keeps the offset that was set.
	Cursor cu = myDbHelper.getAlreadySetAlarm("cancel", matchDate, matchTime);

          if (cu!=null) {
                  try {
                          if (cu.getCount()>0) {                        	
                        	  if (cu.moveToFirst()) {
                        		  hour = cu.getString(cu.getColumnIndex("hour"));
                        		  min = cu.getString(cu.getColumnIndex("min"));
                        	  }               	
                        	  myDbHelper.close();
                        	
                          }
                  } catch (Exception e) {

                          Log.d("DebMess---s--", e.getMessage());
                          myDbHelper.close();
                  }
                  cu.close();
          }
   }
	//calculate past time in mili sec.                
	int beforeHour  = Integer.valueOf(hour);
	int beforeMin = Integer.valueOf(min);
	 // Offset in milliseconds: 1 hour 30 minutes gives (60+30)*60*1000 = 5,400,000, so the alarm
	 // fires 90 minutes before the start.
	 Long pastTimeInMillis  = (long) ((beforeHour*60+beforeMin)*60*1000);
	 triggerTime = triggerTime - pastTimeInMillis;
	// Set Alarm
	Intent intentAlarm = new Intent(this, AlarmReceiver.class);
	// PendingIntent matching ignores extras, so set and cancel refer to the same alarm as long as
	// the component and request code agree.
	intentAlarm.putExtra("date", matchDate);
	intentAlarm.putExtra("time", matchTime);

	// create the object
	AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

	if(operation.equals("cancel")){			
		 // Each match has its own request code, so this cancels only its own alarm.
		 alarmManager.cancel(PendingIntent.getBroadcast(getApplicationContext(), MatchesListActivity.alarmRequestCode(matchDateTime.getTimeInMillis()),
				 intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
		 myDbHelper.setAlarm(matchDate, matchTime, hour, min, "cancel");
		 Toast.makeText(this, "Reminder cancelled successfully", Toast.LENGTH_SHORT).show();
	}else{		
		 // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a trigger time already
		 // past fires at once.
		 alarmManager.set(AlarmManager.RTC_WAKEUP,triggerTime,
				 PendingIntent.getBroadcast(getApplicationContext(), MatchesListActivity.alarmRequestCode(matchDateTime.getTimeInMillis()),
				 intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
		 // The stored hour and min are what the cancel branch reads back through
		 // getAlreadySetAlarm.
		 myDbHelper.setAlarm(matchDate, matchTime, hour, min, "set");
		 Toast.makeText(this, "Reminder set successfully", Toast.LENGTH_SHORT).show();
	}

}
	/**
	 * Replaces both collections with one "Match List" group from getTodayMatch, so the adapter
	 * must be built after this call.
	 */
	private void prepareList() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<ScheduleBean>>();
 
        // Adding header data
        listDataHeader.add("Match List");
        // Adding child data     
        List<ScheduleBean> league = myDbHelper.getTodayMatch();
        listDataChild.put(listDataHeader.get(0), league); // Header, Child data
	}
	
	/**
	 * Each call builds new collections, which is why the button handlers pass the new
	 * listDataChild to changeValuesOfScheduleArray rather than relying on the old map.
	 */
	private void prepareListData(String venue) {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<ScheduleBean>>();
 
        // Adding header data
        listDataHeader.add(getResources().getString(R.string.league_title));
        listDataHeader.add(getResources().getString(R.string.quarter_final_title));
        listDataHeader.add(getResources().getString(R.string.semi_final_title));
        listDataHeader.add(getResources().getString(R.string.final_title));
     	
        // Adding child data
       
        List<ScheduleBean> league = getMatches(venue,"Match");
        List<ScheduleBean> quarterFinal = getMatches(venue,"Quarter Final");
        List<ScheduleBean> semiFinal = getMatches(venue,"Semi Final");
        List<ScheduleBean> finalMatch = getMatches(venue,"Final");
        listDataChild.put(listDataHeader.get(0), league); // Header, Child data
        listDataChild.put(listDataHeader.get(1), quarterFinal);
        listDataChild.put(listDataHeader.get(2), semiFinal);
        listDataChild.put(listDataHeader.get(3), finalMatch);
		
	}
/**
 * Sets the title to the venue on every call, so each reload writes it four times, then queries
 * matches of one type at that venue.
 */
public List<ScheduleBean> getMatches(String venue,String type){
	  header.setText(venue); 
      return myDbHelper.getMatchAtVenue(venue, type);			
}
/**
 * Clears activities above MainActivity and passes "EXIT" as true, as the other screens do.
 */
public void goHome(View v){		
	Intent intent = new Intent(getApplicationContext(), MainActivity.class);
	  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  intent.putExtra("EXIT", true);
      startActivity(intent);
}
/**
 * finish returns to the screen that started this one.
 */
public void goBack(View v){
	 finish();
}
}
