/*
 * Shows one match's details when opened with "date" and "time" extras, then marks that match's
 * alarm as cancelled. getMatchDetails queries DBHelper and copies the row's teams, image names,
 * stadium, country and date into fields. onCreate then resolves the image names to drawables and
 * fills the views. It must call getMatchDetails before filling the views, because they read those
 * fields.
 */
package com.norretec.worldcup2015;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Reminder extends Activity {

    /**
     * getMatchDetails fills these fields. They stay null if no row is found.
     */
    String team1, team2, img1, img2, stadium, country, date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        TextView txtTeamName = (TextView) findViewById(R.id.header);
        txtTeamName.setText("Reminder");

        String strTime = getIntent().getStringExtra("time");
        Log.d("DebMess--=", "" + getIntent().getStringExtra("date"));
        // This must run before the setText calls below, which read the fields it sets.
        getMatchDetails(getIntent().getStringExtra("date"), strTime);

        TextView txtTeam1 = (TextView) findViewById(R.id.txt_team1);
        TextView txtTeam2 = (TextView) findViewById(R.id.txt_team2);
        TextView txtTime = (TextView) findViewById(R.id.txt_time);
        TextView txtStadium = (TextView) findViewById(R.id.txt_stadium);
        ImageView ivImg1 = (ImageView) findViewById(R.id.img_team1);
        ImageView ivImg2 = (ImageView) findViewById(R.id.img_team2);

        // getIdentifier looks up a drawable by its name and returns 0 when no drawable has that
        // name.
        int resIDImg1 = getResources().getIdentifier(img1, "drawable", getPackageName());
        int resIDImg2 = getResources().getIdentifier(img2, "drawable", getPackageName());

        txtTeam1.setText(team1);
        txtTeam2.setText(team2);
        // With no "time" extra this shows the text "null".
        txtTime.setText("" + strTime);
        // With no matching row both parts are null, giving "null, null".
        txtStadium.setText(stadium + ", " + country);
        ivImg1.setImageResource(resIDImg1);
        ivImg2.setImageResource(resIDImg2);

        //marks the alarm of this match as cancelled
        DBHelper db = new DBHelper(this);
        // This uses the date read from the database row, not the intent's date, and passes empty
        // hour and min with "cancel".
        db.setAlarm(date, strTime, "", "", "cancel");
    }

    public void getMatchDetails(String date, String time) {
        DBHelper db = new DBHelper(this);
        Cursor c = db.getMatchDetails(date, time);

        try {
            // A null cursor skips reading, so every field keeps its previous value.
            if (c != null) {
                int count = c.getCount();

                if (count > 0) {
                    if (c.moveToFirst()) {
                        // Each pass overwrites the fields, so with several rows only the last
                        // row's values remain.
                        do {
                            team1 = c.getString(c.getColumnIndex("team1"));
                            team2 = c.getString(c.getColumnIndex("team2"));
                            img1 = c.getString(c.getColumnIndex("team1_img"));
                            img2 = c.getString(c.getColumnIndex("team2_img"));
                            stadium = c.getString(c.getColumnIndex("stadium"));
                            country = c.getString(c.getColumnIndex("country"));
                            // this is needed because the date parameter shadows the field.
                            this.date = c.getString(c.getColumnIndex("date"));

                        } while (c.moveToNext());
                    }
                }
            }
            // The helper is closed on both the normal and the exception path, the cursor after them.
            db.close();
        } catch (Exception e) {
            Log.d("Debmess", e.getMessage());
            db.close();
        }
        if (c != null)
            c.close();
    }

    public void goHome(View v) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
    }

    public void goBack(View v) {
        finish();
    }
}
