/*
 * Reads and writes the launcher's saved dock gesture string in one private preferences file.
 */
package com.zentelin.iphone.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's saved settings.
 */
public final class SettingData {
	private static final String PREF_FILE_NAME = "launcher_setting";
	private static final String KEY_DOCK_APP_UP_AND_DOWN = "dock_app_up_and_down";

	private SettingData() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getDockAppUpAndDown(Context context) {
		// Gives null until something is saved, which callers must treat as no saved gestures.
		return prefs(context).getString(KEY_DOCK_APP_UP_AND_DOWN, null);
	}

	public static void setDockAppUpAndDown(Context context, String value) {
		// apply saves asynchronously; a null value removes the key.
		prefs(context).edit().putString(KEY_DOCK_APP_UP_AND_DOWN, value).apply();
	}
}
