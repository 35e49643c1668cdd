/*
 * Renders player rows for an expandable list: getChildView takes one PlayerBean and writes its
 * name and its match, run and wicket counts into a row_player layout.
 */
package com.norretec.worldcup2015;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Groups are the header titles of Top3, and children the players listed under each title.
 */
public class Top3Adapter extends HeaderListAdapter<PlayerBean> {

	public Top3Adapter(Context context, List<String> listDataHeader,
			HashMap<String, List<PlayerBean>> listChildData) {
		super(context, listDataHeader, listChildData);
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		PlayerBean player = getChild(groupPosition, childPosition);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row on every call, sized for the list but not attached. The counts go through
		// String.valueOf because setText with an int looks up a string resource with that id and
		// throws when none exists.
		View view = inflater.inflate(R.layout.row_player, parent, false);
		((TextView) view.findViewById(R.id.txt_player_name)).setText(player.getName());
		((TextView) view.findViewById(R.id.txt_matches)).setText(String.valueOf(player.getMatches()));
		((TextView) view.findViewById(R.id.txt_runs)).setText(String.valueOf(player.getRuns()));
		((TextView) view.findViewById(R.id.txt_wickets)).setText(String.valueOf(player.getWickets()));
		return view;
	}
}
