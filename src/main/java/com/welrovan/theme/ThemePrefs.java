/*
 * Keeps per-theme values in one private preferences file, keyed by the theme name plus a suffix,
 * so a theme named t uses t_level and t_applied.
 */
package com.welrovan.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved level and favourite mark of each theme.
 */
public final class ThemePrefs {
	private static final String PREF_FILE_NAME = "theme_prefs";

	private ThemePrefs() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
	}

	public static int getSavedLevel(Context context, String themeName, int defaultLevel) {
		// Returns defaultLevel until saveLevel has run for that name.
		return prefs(context).getInt(themeName + "_level", defaultLevel);
	}

	public static void saveLevel(Context context, String themeName, int level) {
		// apply writes to disk later, but a read in the same process sees the new value at once.
		prefs(context).edit().putInt(themeName + "_level", level).apply();
	}

	public static boolean isThemeApplied(Context context, String themeName) {
		return prefs(context).getBoolean(themeName + "_applied", false);
	}

	public static void saveThemeApplied(Context context, String themeName, boolean applied) {
		prefs(context).edit().putBoolean(themeName + "_applied", applied).apply();
	}
}
