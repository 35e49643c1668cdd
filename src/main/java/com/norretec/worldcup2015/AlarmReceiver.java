/*
 * Turns a fired reminder alarm into the Reminder screen, copying the match's date and time extras
 * across.
 */
package com.norretec.worldcup2015;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a match reminder's alarm and opens Reminder for that match.
 */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent reminder = new Intent(context, Reminder.class);
		// A receiver's context has no activity task, so starting an activity from it needs a new
		// task.
		reminder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		reminder.putExtra("date", intent.getStringExtra("date"));
		reminder.putExtra("time", intent.getStringExtra("time"));
		context.startActivity(reminder);
	}
}
