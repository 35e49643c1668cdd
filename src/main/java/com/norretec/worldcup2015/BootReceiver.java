/*
 * Starts ScheduleService for any broadcast delivered here, without checking the intent's action,
 * so every delivery starts the service.
 */
package com.norretec.worldcup2015;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, ScheduleService.class);
		serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(serviceIntent);
	}
}
