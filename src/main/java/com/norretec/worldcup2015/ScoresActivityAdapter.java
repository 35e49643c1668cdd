/*
 * Renders live-score rows for an expandable list. Each child is a string map, and getChildView
 * copies six of its values into the text views of a scores_row layout.
 */
package com.norretec.worldcup2015;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups are the header titles of ScoresActivity, and children the score maps listed under each
 * title, read with the Constants.TAG_* keys.
 */
public class ScoresActivityAdapter extends HeaderListAdapter<HashMap<String, String>> {

	/**
	 * A map whose values are ArrayLists fits the base class's wildcard map type, so it is passed
	 * on unchanged.
	 */
	public ScoresActivityAdapter(Context context, List<String> listDataHeader,
			HashMap<String, ArrayList<HashMap<String, String>>> listChildData) {
		super(context, listDataHeader, listChildData);
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HashMap<String, String> score = getChild(groupPosition, childPosition);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not reused. Passing parent with
		// false gives the row the list's layout parameters without attaching it. A key missing
		// from the map yields null, which TextView shows as empty text.
		View view = inflater.inflate(R.layout.scores_row, parent, false);
		((TextView) view.findViewById(R.id.txt_between)).setText(score.get(Constants.TAG_BETWEEN));
		((TextView) view.findViewById(R.id.txt_batting_score)).setText(score.get(Constants.TAG_BATTINGTEAMSCORE));
		((TextView) view.findViewById(R.id.txt_bowling_score)).setText(score.get(Constants.TAG_BOWLINGTEAMSCORE));
		((TextView) view.findViewById(R.id.txt_status)).setText(score.get(Constants.TAG_STATUS));
		((TextView) view.findViewById(R.id.txt_last_wicket)).setText(score.get(Constants.TAG_LASTWICKET));
		((TextView) view.findViewById(R.id.txt_stadium)).setText(score.get(Constants.TAG_STADIUM));
		return view;
	}
}
