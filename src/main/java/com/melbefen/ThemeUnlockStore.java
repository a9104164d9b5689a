/*
 * Offers static helpers around one shared-preferences file, opened in multi-process mode. The file
 * holds a boolean theme-unlock flag, which is set, cleared and read here, and a
 * semicolon-separated list of ad package names. The class also holds the placement id that the ad
 * code passes to DuNativeAd, and an enabled switch.
 */
package com.melbefen;

import android.content.Context;
import android.content.SharedPreferences;

public final class ThemeUnlockStore {
    /**
     * Read each time a DuNativeAd is created; 0 unless assigned.
     */
    public static int placementId=0;

	/**
	 * No code here changes this, so isEnabled returns true.
	 */
	private static boolean enabled =true;

	public static boolean isEnabled(){
		return enabled;
	}

	 public static void unlockTheme(Context context) {
	 SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, so the flag is stored before this method returns.
        preferences.edit().putBoolean(KEY_UNLOCK_THEME, true).commit();
	 }

	public static void lockTheme(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_MULTI_PROCESS);
		preferences.edit().putBoolean(KEY_UNLOCK_THEME, false).commit();
	}

	public static boolean isThemeUnlocked(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_MULTI_PROCESS);
		// Reads as locked when the key was never written.
		return preferences.getBoolean(KEY_UNLOCK_THEME, false);
	}

	// 记录广告包名
	public static void recordAdPackage(Context context, String packageName) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_MULTI_PROCESS);
		String packages = preferences.getString("incentive_ad_pkgs", "");
		// Prefixing ";" lets the first entry match too, e.g. stored "a;b;" with "b" checks ";a;b;"
		// for ";b;". Duplicates are skipped, and each new name is appended with a trailing ";".
		if (!(";" + packages).contains(";" + packageName + ";")) {
			StringBuilder builder = new StringBuilder(packages);
			builder.append(packageName).append(";");
			preferences.edit().putString("incentive_ad_pkgs", new String(builder)).commit();
		}
	}

	private static final String PREF_FILE_NAME = "store_pref_file";
	private static final String KEY_UNLOCK_THEME = "unlock_theme";
}
