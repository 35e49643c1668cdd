/*
 * Backs an expandable list: each group is a header string, and its children are the PointsBean
 * rows mapped to that header. Group views come from HeaderListAdapter.headerView. Each child row
 * is inflated fresh and filled with matches, wins, losses, ties, net run rate and points. The map
 * sits in a static field, so the latest constructor call or changeDataInAdapter replaces it for
 * every instance. Expanding a group with no children shows a toast about mobile data.
 */
package com.norretec.worldcup2015;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

public class PointsTableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> _listDataHeader;
    /**
     * The field is static: writing it through this in the constructor still sets the one value
     * shared by all instances.
     */
    private static HashMap<String, List<PointsBean>> _listDataChild;
    private static List<PointsBean> pointsBean;

    public PointsTableAdapter(Context context, List<String> listDataHeader,
                              HashMap<String, List<PointsBean>> listChildData) {
        this.mContext = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    /**
     * Swaps the shared map for every adapter. sb must be non-null, since its size is logged.
     */
    public static void changeDataInAdapter(HashMap<String, List<PointsBean>> sb) {
        _listDataChild = sb;
        Log.d("DebMess - _listDataChild", "" + _listDataChild.size());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        // getChild resolves the header for the group, then indexes into that header's list.
        PointsBean points = (PointsBean) getChild(groupPosition, childPosition);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Log.d("DebMess - GetChildview", "In child View");

        // A new row is inflated on each call, and the passed-in view is discarded.
        view = inflater.inflate(R.layout.points_table_row, parent,
                false);


        TextView txtTeam = (TextView) view.findViewById(R.id.txt_team);
        TextView txtMatches = (TextView) view.findViewById(R.id.txt_matches);
        TextView txtWon = (TextView) view.findViewById(R.id.txt_won);
        TextView txtLost = (TextView) view.findViewById(R.id.txt_lost);
        TextView txtTie = (TextView) view.findViewById(R.id.txt_tie);
        TextView txtNetRR = (TextView) view.findViewById(R.id.txt_net_rr);
        TextView txtPoints = (TextView) view.findViewById(R.id.txt_points);

        txtTeam.setText(points.getTeamName());
        txtMatches.setText(String.valueOf(points.getMatches()));
        txtWon.setText(String.valueOf(points.getWon()));
        txtLost.setText(String.valueOf(points.getLost()));
        txtTie.setText(String.valueOf(points.getTie()));
        // The net run rate is shown as String.valueOf gives it, e.g. 1.25 becomes "1.25".
        txtNetRR.setText(String.valueOf(points.getNet_rr()));
        txtPoints.setText(String.valueOf(points.getPoints()));

        return view;
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String header = this._listDataHeader.get(groupPosition);
        // A header with no entry in the map gives null here, and size() then throws
        // NullPointerException.
        return this._listDataChild.get(header).size();
    }



    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // The log repeats the same lookup and calls toString on the bean, so it fails the same way
        // the return does.
        Log.d("DebMEss-child -", "" + String.valueOf(this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition)));

        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids are only unique within a group. This matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        return HeaderListAdapter.headerView(mContext, (String) getGroup(groupPosition), convertView);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // The check runs on every expansion, including the expandGroup calls in
        // PointsTable.onCreate, so an empty pool shows the toast as soon as the screen opens.
        if (getChildrenCount(groupPosition) == 0) {
            Toast.makeText(mContext, "Please turn on mobile data to see the points table", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
