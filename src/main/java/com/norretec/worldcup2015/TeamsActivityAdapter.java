/*
 * Backs a list whose rows show a team name taken from a position-keyed map and a flag from one of
 * TeamsActivity's static image arrays. getCount is the map size and getItem and getView look the
 * map up by row position, so keys are expected to run 0 to size-1. The static group label chooses
 * the array: "One" uses group A, "Two" group B, and any other value leaves the row image as
 * inflated.
 */
package com.norretec.worldcup2015;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

public class TeamsActivityAdapter extends BaseAdapter {
	private final Context context;
	 /**
	  * Static, so a value set through any instance applies to all; the "" default matches neither
	  * branch in getView.
	  */
	 public static String groupNo = "";
	 private HashMap<Integer,String> sourceArray;
	public TeamsActivityAdapter(Context context,HashMap<Integer,String> values) {
		        this.context = context;
		        this.sourceArray = values;	       
		    	Log.d("DebMes -", "Called I"+values.size());
		          
		}
	    public void setGroupNo(String gNo){
	    	groupNo = gNo;
	    }
		@Override
		public int getCount() {
			return sourceArray.size();
		}

		@Override
		public Object getItem(int position) {
			// position is boxed to an Integer key; a position with no entry gives null.
			return sourceArray.get(position);		     
		}

		@Override
		public long getItemId(int position) {
		      return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            // A new row is inflated on every call; convertView is not reused.
		            View rowView = inflater.inflate(R.layout.group_a_row, parent, false);
		            TextView txtTeamName = (TextView) rowView.findViewById(R.id.txt_team_name);
		            ImageView imgTeam = (ImageView) rowView.findViewById(R.id.img_team1);
		            txtTeamName.setText(sourceArray.get(position));
		            Log.d("DeBMes - GN", groupNo); 
		            Log.d("DeBMes - Pos", ""+position); 
		            // position must be below 7, the size of both static image arrays.
		            if(groupNo.equals("One")){		            
		            	 imgTeam.setImageResource(TeamsActivity.groupAImageArray[position]);
	                 }else if(groupNo.equals("Two")){
	                	 imgTeam.setImageResource(TeamsActivity.groupBImageArray[position]);
	                 }	                  
		            return rowView;
		}
	public void getMatchScheduleInArray(){
	}
}
