/*
 * Tells the GCM library's broadcast receiver to pass incoming messages to this package's
 * GCMIntentService.
 */
package com.talbetix.texas.activity;

import android.content.Context;

public class GCMBroadcastReceiver extends
		com.google.android.gcm.GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return "com.talbetix.texas.activity.GCMIntentService";

	}

}
