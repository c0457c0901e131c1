/*
 * Stores and reads one boolean, the first-time flag, in the app's default SharedPreferences; it
 * reads as false until it is first written.
 */
package com.elvilin.logic.cigrette.screen.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {
	public static SharedPreferences getSharedPreferences(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static Boolean getIsFirst(Context ctx) {
		return getSharedPreferences(ctx).getBoolean(Constant.PREF_FIRST_TIME,
				false);
	}

	public static void setIsFirst(Context ctx, Boolean isFirst) {
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putBoolean(Constant.PREF_FIRST_TIME, isFirst);
		// commit writes synchronously, so a read right after sees the new value.
		editor.commit();
	}
}
