/*
 * Supplies the child rows for the match list. It takes each ScheduleBean from the inherited
 * header-to-list data and fills a newly inflated row with dates, teams, venue, winner, flag images
 * and an alarm marker. The activity swaps in new data through changeValuesOfScheduleArray and then
 * calls notifyDataSetChanged.
 */
package com.norretec.worldcup2015;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class MatchesListAdapter extends HeaderListAdapter<ScheduleBean> {

	public MatchesListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<ScheduleBean>> listChildData) {
		super(context, listDataHeader, listChildData);
	}

	/**
	 * Only replaces the map; the caller must notify the adapter before the list redraws.
	 */
	public void changeValuesOfScheduleArray(
			HashMap<String, List<ScheduleBean>> sb) {
		this._listDataChild = sb;
	}

	@Override
	public ScheduleBean getChild(int groupPosition, int childPosition) {
		Log.d("DebMessCg- ",
				"Gp pos - " + groupPosition + " ch Pos " + childPosition);
		return super.getChild(groupPosition, childPosition);
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ScheduleBean sb = getChild(groupPosition, childPosition);
		// Inflate the layout
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.d("DebMess - GetChildview", "In child View");
		// A new row is inflated on every call, and convertView is not reused.
		View view = inflater.inflate(R.layout.matches_list, parent, false);
		// Get views
		TextView txtTime, txtDate, txtDay, txtTeam1, txtTeam2, txtStadium, txtWinner;
		ImageView imgTeam1, imgTeam2, imgAlarm;
		txtTime = (TextView) view.findViewById(R.id.txt_time);
		txtDate = (TextView) view.findViewById(R.id.txt_date);
		txtDay = (TextView) view.findViewById(R.id.txt_day);
		txtTeam1 = (TextView) view.findViewById(R.id.txt_team1);
		imgTeam1 = (ImageView) view.findViewById(R.id.img_team1);
		imgTeam2 = (ImageView) view.findViewById(R.id.img_team2);
		imgAlarm = (ImageView) view.findViewById(R.id.img_alarm);
		txtTeam2 = (TextView) view.findViewById(R.id.txt_team2);
		txtStadium = (TextView) view.findViewById(R.id.txt_stadium);
		txtWinner = (TextView) view.findViewById(R.id.txt_winner);
		// Set the values
		txtDate.setText(sb.getDate());
		txtDay.setText(sb.getDay());
		txtTime.setText(sb.getTime());

		txtStadium.setText(sb.getStadium() + ", " + sb.getCountry());
		txtTeam1.setText(sb.getTeam1());
		txtTeam2.setText(sb.getTeam2());
		txtWinner.setText(sb.getWinner());

		// The flag name is looked up in the static countryMap and unboxed, so createImageMaps must
		// have run and the name must be one of its keys.
		imgTeam1.setImageResource(MatchesListActivity.countryMap
				.get(sb.getTeam1_img()));
		imgTeam2.setImageResource(MatchesListActivity.countryMap
				.get(sb.getTeam2_img()));
		// show alarm
		if (sb.getAlarm() != null && sb.getAlarm().equals("Yes")) {
			// The Boolean tag is what the activity's click handler reads to decide whether Cancel
			// is shown. Only "Yes" counts as set; null or any other value gives false and keeps
			// the layout's default alarm image.
			imgAlarm.setTag(true);
			imgAlarm.setImageResource(R.drawable.alarm);
		} else {
			imgAlarm.setTag(false);
		}

		return view;
	}
}
