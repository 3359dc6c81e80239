/*
 * Stand-in for Google's GCM client library (com.google.android.gcm), the push service, which
 * can't be had here. It keeps the registration id that a registration broadcast brings; register()
 * records nothing and invents no id, as no push service answers it.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/** Asks the push service for a registration id; the answer would come as a broadcast. */
	public static void register(Context context, String... senderIds) {
		Log.d("GCMRegistrar", "register requested for " + senderIds.length + " sender id(s)");
	}

	/** Forgets the registration id. */
	public static void unregister(Context context) {
		setRegistrationId(context, "");
	}

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
