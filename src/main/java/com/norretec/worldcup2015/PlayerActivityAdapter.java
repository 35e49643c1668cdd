/*
 * Adapts a list of PlayerBean for a list view, drawing each row with the player's name and a team
 * image. The image is taken by row position from TeamsActivity.groupAImageArray or
 * groupBImageArray, chosen by the static groupNo. Because groupNo is static, setGroupNo changes it
 * for every instance at once.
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

import java.util.ArrayList;

public class PlayerActivityAdapter extends BaseAdapter {

    /**
     * The value is shared by all instances, and the last setGroupNo call wins. The empty default
     * matches neither "One" nor "Two", so rows get no image.
     */
    public static String groupNo = "";
    private final Context context;
    private ArrayList<PlayerBean> sourceArray;
   

    public PlayerActivityAdapter(Context context, ArrayList<PlayerBean> values) {
        this.context = context;
        this.sourceArray = values;
        

        // values must be non-null, since size() is called on it here.
        Log.d("DebMes -", "Called I" + values.size());
    }

    public void getMatchScheduleInArray() {

    }

    public void setGroupNo(String gNo) {
        groupNo = gNo;
    }


    @Override
    public int getCount() {
        return this.sourceArray.size();
    }

    @Override
    public Object getItem(int position) {
        return this.sourceArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View rowView = inflater.inflate(R.layout.group_a_row, parent, false);

        TextView txtPlayerName = (TextView) rowView.findViewById(R.id.txt_team_name);
        txtPlayerName.setText(sourceArray.get(position).getName());

        ImageView imgTeam = (ImageView) rowView.findViewById(R.id.img_team1);

        Log.d("DeBMes - GN", groupNo);
        Log.d("DeBMes - Pos", "" + position);

        // position indexes the static image array directly, so that array needs at least as many
        // entries as sourceArray.
        if (groupNo.equals("One")) {
            imgTeam.setImageResource(TeamsActivity.groupAImageArray[position]);
        } else if (groupNo.equals("Two")) {
            imgTeam.setImageResource(TeamsActivity.groupBImageArray[position]);
        }

        return rowView;
    }
}
