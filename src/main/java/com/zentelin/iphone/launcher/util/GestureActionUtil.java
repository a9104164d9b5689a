package com.zentelin.iphone.launcher.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Reads the saved dock gestures: a flat list of fields joined by SEPARATOR.
 */
public final class GestureActionUtil {
	/** Gesture target type of dock items and folders. */
	public static final int DOCK_OR_FOLDER = 1;
	/** Entry of pref_guesture_action_entries that launches an app. */
	public static final int LAUNCH_APP = 6;
	/** Number of entries in pref_guesture_action_entries. */
	private static final int GESTURE_COUNT = 8;
	/** Joins the saved fields; it occurs neither in Intent.toURI() text nor in "className#name". */
	public static final String SEPARATOR = "|";
	/** Joins the fields of one launcher-app value. */
	private static final String APP_SEPARATOR = "#";

	private GestureActionUtil() {
	}

	/** The saved string as its flat array of fields, or null when nothing is saved. */
	public static String[] initStringDataFirst(String saved) {
		// Limit -1 keeps trailing empty fields, so "1|3|0||" still splits into 5 fields.
		return TextUtils.isEmpty(saved) ? null : saved.split(Pattern.quote(SEPARATOR), -1);
	}

	/** One launcher-app value split into its fields. */
	public static String[] initStringData(String launcherApp) {
		// Split as a regex; "#" is not special there, so it splits literally. Trailing empty
		// fields are dropped.
		return launcherApp == null ? null : launcherApp.split(APP_SEPARATOR);
	}

	/** The entry index of a saved gesture, or -1 when it is not recognised. */
	public static int switchGuestureStringToInt(String gesture) {
		try {
			int index = Integer.parseInt(gesture);
			// Only 0 to GESTURE_COUNT - 1 counts, so "8" or "x" gives -1.
			return index >= 0 && index < GESTURE_COUNT ? index : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
