package com.norretec.worldcup2015;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import java.util.GregorianCalendar;

//service will set alarm when phone is rebooted
public class ScheduleService extends IntentService {
    /**
     * Runs on the IntentService worker thread, so the database work here stays off the main
     * thread.
     */
    DBHelper myDbHelper;

    public ScheduleService() {
        // The name is used for the worker thread.
        super("ScheduledService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(getClass().getSimpleName(), "I ran!");
        Log.d("DebMess-boot", "Boot");

        myDbHelper = new DBHelper(getApplicationContext());
        // Every returned row is rescheduled.
        Cursor c = myDbHelper.getAlreadySetAlarm("resetAlarm", "", "");
        String date, time, hour, min;
        Long nextMatchTime, alarmSetTime;

        if (c != null) {
            try {
                int count = c.getCount();

                if (count > 0) {
                    Log.d("DebMess-InCursor -length", "" + count);
                    if (c.moveToFirst()) {
                        do {
                            date = c.getString(c.getColumnIndex("date"));
                            time = c.getString(c.getColumnIndex("time"));
                            hour = c.getString(c.getColumnIndex("hour"));
                            min = c.getString(c.getColumnIndex("min"));

                            Log.d("DebMess-details alarm", date + " " + time + " " + hour + " " + min);

                            GregorianCalendar oMatchTime = MatchesListActivity.getDateTime(date, time);
                            nextMatchTime = oMatchTime.getTimeInMillis();
                            // A non-numeric hour or min throws NumberFormatException, which is caught
                            // below, so no alarm is set for this row or the ones after it.
                            int previousHrs = Integer.valueOf(hour);
                            int previousMin = Integer.valueOf(min);
                            // Lead time in ms. For example, hour "1" and min "30" give (60 + 30) * 60
                            // * 1000 = 5,400,000. It is computed in int, so it overflows past about
                            // 596 hours.
                            long previousMS = ((previousHrs * 60) + previousMin) * 60 * 1000;

                            //alarm fires at the match time less the lead time
                            alarmSetTime = nextMatchTime - previousMS;
                            Intent intentAlarm = new Intent(getApplicationContext(), AlarmReceiver.class);
                            //time and date is used to retrieve the details of match
                            intentAlarm.putExtra("date", date);
                            intentAlarm.putExtra("time", time);
                            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                            // The same request code as where the reminder was set, so each match keeps
                            // its own alarm and can still be cancelled there.
                            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmSetTime, PendingIntent.getBroadcast
                                    (getApplicationContext(), MatchesListActivity.alarmRequestCode(nextMatchTime), intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
                            // Stores the alarm back as set, keeping its hour and min.
                            myDbHelper.setAlarm(date, time, hour, min, "set");
                            Log.d("DebMess-alarmset", "");
                            myDbHelper.close();
                        } while (c.moveToNext());
                    }
                }
            } catch (Exception e) {
                Log.d("debMEss", e.getMessage());
                myDbHelper.close();
            }
            c.close();
        }
    }
}
