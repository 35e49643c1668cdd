/*
 * Shows the players of one team as a list. onCreate reads the team name from the launching intent,
 * loads that team's players through DBHelper into playerBeanList, and calls fillArrays, which
 * copies each player field into its own fixed-size array. Those arrays are then zipped into one
 * map per row for a SimpleAdapter. Every getter reads playerBeanList, so the list must be loaded
 * before fillArrays runs.
 */
package com.norretec.worldcup2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerActivity extends Activity {

    /**
     * The five arrays are parallel: index k in each one holds a field of the k-th player in
     * playerBeanList. fillArrays replaces these initial 15-slot arrays.
     */
    int sourceRoleImageArray[] = new int[15];
    String sourceNameArray[] = new String[15];
    String sourceMatches[] = new String[15];
    String sourceRuns[] = new String[15];
    String sourceWickets[] = new String[15];
    ArrayList<PlayerBean> playerBeanList;
    DBHelper dbHelper;
    String teamSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        TextView txtAppTitle = (TextView) findViewById(R.id.header);
        txtAppTitle.setText("Players");

        dbHelper = new DBHelper(this);

        // If the intent has no "teamSelected" extra this is null, and it is passed to the query
        // and to the header as it is.
        teamSelected = getIntent().getStringExtra("teamSelected");
        playerBeanList = dbHelper.getPlayerBeanList(teamSelected);
        List<HashMap<String, String>> aList1 = new ArrayList<HashMap<String, String>>();

        // This is the same header view as txtAppTitle, so "Players" is replaced, e.g. a team "X"
        // gives "Team X".
        TextView txtTeam = (TextView) findViewById(R.id.header);
        txtTeam.setText("Team " + teamSelected);


        fillArrays();

        // Exactly 15 rows are always built. Slots past the last player hold null text and a role
        // of "0".
        for (int i = 0; i < 15; i++) {

            HashMap<String, String> hm1 = new HashMap<String, String>();
            hm1.put("name", sourceNameArray[i]);
            // SimpleAdapter binds a String to an ImageView by parsing it as a resource id when it
            // is an integer, so the drawable id is stored as its decimal text.
            hm1.put("role", Integer.toString(sourceRoleImageArray[i]));
            hm1.put("matches", sourceMatches[i]);
            hm1.put("runs", sourceRuns[i]);
            hm1.put("wickets", sourceWickets[i]);

            aList1.add(hm1);
        }

        // from1 and to1 pair up by position ("role" goes to img_role, "name" to txt_player_name,
        // and so on). Reordering one array without the other mixes up the columns.
        String[] from1 = {"role", "name", "matches", "runs", "wickets"};
        int[] to1 = {R.id.img_role, R.id.txt_player_name, R.id.txt_matches, R.id.txt_runs, R.id.txt_wickets};

        SimpleAdapter playerDetails = new SimpleAdapter(getBaseContext(), aList1, R.layout.row_player, from1, to1);

        //Getting reference to the ListView
        final ListView lv1 = (ListView) findViewById(R.id.player_listView);

        //Assigning the adapter to the ListView
        lv1.setAdapter(playerDetails);


    }

    /**
     * It must run after playerBeanList is set, because each getter iterates that list.
     */
    public void fillArrays() {
        //fills all the arrays with the values of the selected team's players


        sourceNameArray = this.getNames();
        sourceMatches = this.getMatches();
        sourceRoleImageArray = this.getRoleImage();
        sourceRuns = this.getRuns();
        sourceWickets = this.getWickets();

    }

    /**
     * Each getter walks playerBeanList once and writes the k-th player at index k of a new 15-slot
     * array. Unused slots stay null, or 0 for the int array, and a 16th player throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] getNames() {
        String[] array = new String[15];
        int count = 0;
        for (PlayerBean player : playerBeanList) {
            array[count++] = player.getName();
        }

        return array;
    }

    public String[] getMatches() {
        String[] array = new String[15];
        int count = 0;
        for (PlayerBean player : playerBeanList) {
            array[count++] = String.valueOf(player.getMatches());
        }

        return array;
    }

    public String[] getWickets() {
        String[] array = new String[15];
        int count = 0;
        for (PlayerBean player : playerBeanList) {
            array[count++] = String.valueOf(player.getWickets());
        }

        return array;
    }

    public String[] getRuns() {
        String[] array = new String[15];
        int count = 0;
        for (PlayerBean player : playerBeanList) {
            array[count++] = String.valueOf(player.getRuns());
        }

        return array;
    }

    /**
     * The role text is matched exactly, case included, against four values. Any other value leaves
     * 0 in that slot.
     */
    public int[] getRoleImage() {
        int count = 0;
        int[] array = new int[15];
        for (PlayerBean player : playerBeanList) {

            if (player.getField().equals("Batsman")) {
                array[count] = R.drawable.batsman;
            } else if (player.getField().equals("Bowler")) {
                array[count] = R.drawable.bowler;
            } else if (player.getField().equals("Wicketkeeper")) {
                array[count] = R.drawable.wicketkeeper;
            } else if (player.getField().equals("All Rounder")) {
                array[count] = R.drawable.all_rounder;
            }
            // count advances for every player, matched or not, so each image stays at the same
            // index as its player's name.
            count++;
        }


        return array;
    }

    public void goHome(View v) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP drops the activities above an existing MainActivity in the task. The intent
        // carries EXIT=true to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
    }

    public void goBack(View v) {
        // finish returns to whichever activity is below this one.
        finish();
    }

}
