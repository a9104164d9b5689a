package com.zentelin.iphone.launcher;

import android.content.Intent;

/**
 * The ids -1 and -2 are negative, so they never collide with a built-in position.
 */
public interface ChooseDockAndFolderDialogInterface {
	/** Id of an app pick. */
	long DOCK_LINKING = -1;
	/** Id of a folder pick. */
	long FOLDER_LINKING = -2;
	/** Entry of the first built-in action; a built-in action is stored as its index plus this. */
	int FOLDER_SHOW_ALL_APP_DRAWER = 1;

	interface OnItemClickListener {
		void onItemClick(ActivityParser activityParser, long id, Intent intent, String shortCutName);
	}
}
