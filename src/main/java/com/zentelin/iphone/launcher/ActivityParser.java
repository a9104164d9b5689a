package com.zentelin.iphone.launcher;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

/**
 * One pick of the chooser: the activity behind it, its name and the chooser it came from.
 */
public final class ActivityParser {
	private final ActivityInfo activityInfo;
	public final String name;
	private final DialogInterface dialog;

	/**
	 * As ChooseDockAndFolderDialog builds them, dialog is null for built-in actions and name is
	 * null for app picks.
	 */
	public ActivityParser(ActivityInfo activityInfo, String name, DialogInterface dialog) {
		this.activityInfo = activityInfo;
		this.name = name;
		this.dialog = dialog;
	}

	public ActivityInfo getActivityInfo() {
		return activityInfo;
	}

	public String getName() {
		return name;
	}

	public DialogInterface getDialog() {
		return dialog;
	}
}
