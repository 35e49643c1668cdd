/*
 * Handles the UPDATE_STATUS push broadcast by reading the channel and a JSON payload from the
 * intent extras, then pulls out the id, result and mom fields and logs them; any other action is
 * only logged.
 */
package com.norretec.worldcup2015;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomParseReceiver extends BroadcastReceiver {
	private static final String TAG = "debMess - MyCustomReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent == null) {
				Log.d(TAG, "Receiver intent null");
			} else {
				String action = intent.getAction();
				Log.d(TAG, "got action " + action);
				if (action.equals("com.norretec.worldcup2015.UPDATE_STATUS")) {
					String channel = intent.getExtras().getString(
							"com.parse.Channel");
					JSONObject json = new JSONObject(intent.getExtras()
							.getString("com.parse.Data"));
					Log.d(TAG, "got action " + action + " on channel "
							+ channel + " with:");
					String res,mom,id;
					// getString throws JSONException when a key is missing, and the catch below
					// logs it, so all three fields must be present.
					id=json.getString("id");
					res=json.getString("result");
					mom=json.getString("mom");
					Log.d(TAG, " id -"+ id);
					Log.d(TAG, " res -"+ res);
					Log.d(TAG, " mom -"+ mom);
				}
			}
		} catch (JSONException e) {
			Log.d(TAG, "JSONException: " + e.getMessage());
		}
	}
}
