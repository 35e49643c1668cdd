/*
 * Backs an ExpandableListView from two structures: a list of header titles, one per group, and a
 * map from each title to that group's child items. Every child lookup goes from group position to
 * title, then from title to the map's list, then to the child position, so the two must agree. A
 * title with no entry in the map makes getChild and getChildrenCount throw a NullPointerException.
 */
package com.norretec.worldcup2015;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * An expandable list whose groups are header titles and whose children are looked up in the child
 * map by that title. Subclasses draw the child rows.
 */
public abstract class HeaderListAdapter<T> extends BaseExpandableListAdapter {

	protected final Context context;
	/**
	 * Group order is this list's order; group positions index straight into it.
	 */
	private List<String> _listDataHeader;
	protected HashMap<String, ? extends List<T>> _listDataChild;

	public HeaderListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, ? extends List<T>> listChildData) {
		this.context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public T getChild(int groupPosition, int childPosition) {
		// If the same title appears twice in the header list, both groups map to the same key and
		// show the same children.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are bare positions, which move when the data changes, so hasStableIds returns false.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return headerView(context, (String) getGroup(groupPosition), convertView);
	}

	/** The bold header row with this title, shared with PointsTableAdapter. */
	static View headerView(Context context, String headerTitle, View convertView) {
		// Header rows are reused; only the title text changes.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the root layout parameters from match_type_header are
			// not applied to the header row.
			convertView = inflater.inflate(R.layout.match_type_header,
					null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
