/*
 * Builds an AlertDialog list whose first rows are built-in gesture actions from
 * pref_guesture_action_entries and whose remaining rows are the launchable apps, then maps a
 * tapped row back to an ActivityParser, plus an intent for an app, for the listener. The static
 * list is shared by all instances: each new dialog clears and refills it, and onClick uses its
 * size to tell built-in rows from app rows.
 */
package com.zentelin.iphone.launcher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.welrovan.ios.iphone.R;
import com.zentelin.iphone.launcher.util.GestureActionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooser of a gesture's action: the built-in actions first, then the launchable apps.
 */
public final class ChooseDockAndFolderDialog implements DialogInterface.OnClickListener {
	/** The built-in actions, named after their gesture entries. */
	public static final List<ActivityParser> list = new ArrayList<>();

	public final AlertDialog mAlertDialog;
	private final ChooseDockAndFolderDialogInterface.OnItemClickListener mListener;
	private final List<ResolveInfo> mApps;

	public ChooseDockAndFolderDialog(Launcher launcher,
			ChooseDockAndFolderDialogInterface.OnItemClickListener listener) {
		this(launcher, listener, null);
	}

	public ChooseDockAndFolderDialog(Launcher launcher,
			ChooseDockAndFolderDialogInterface.OnItemClickListener listener, ItemInfo info) {
		mListener = listener;
		ActivityInfo launcherInfo = new ActivityInfo();
		launcherInfo.packageName = launcher.getPackageName();
		launcherInfo.name = Launcher.class.getName();
		String[] entries = launcher.getResources().getStringArray(R.array.pref_guesture_action_entries);
		list.clear();
		List<CharSequence> names = new ArrayList<>();
		// Copies entries FOLDER_SHOW_ALL_APP_DRAWER up to but not including LAUNCH_APP, indexes 1
		// to 5, so five built-in rows, each carrying the launcher's own activity info and no
		// dialog.
		for (int i = ChooseDockAndFolderDialogInterface.FOLDER_SHOW_ALL_APP_DRAWER; i < GestureActionUtil.LAUNCH_APP; i++) {
			list.add(new ActivityParser(launcherInfo, entries[i], null));
			names.add(entries[i]);
		}
		PackageManager pm = launcher.getPackageManager();
		// Only activities answering MAIN with LAUNCHER are listed, in the package manager's order;
		// their labels follow the built-in names so row indexes line up with list and then mApps.
		mApps = pm.queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
		for (ResolveInfo app : mApps) {
			names.add(app.loadLabel(pm));
		}
		mAlertDialog = new AlertDialog.Builder(launcher)
				.setItems(names.toArray(new CharSequence[0]), this).create();
	}

	public void reShow() {
		mAlertDialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A built-in row passes its own index as id. Example: with five built-ins, row 2 passes
		// the action of entry 3 with id 2, and row 7 picks mApps entry 2.
		if (which < list.size()) {
			mListener.onItemClick(list.get(which), which, null, null);
		} else {
			ActivityInfo app = mApps.get(which - list.size()).activityInfo;
			// The intent names the exact activity so the listener can launch it; DOCK_LINKING
			// marks an app pick, and the dialog goes along so the listener can close it.
			Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClassName(app.packageName, app.name);
			mListener.onItemClick(new ActivityParser(app, null, dialog),
					ChooseDockAndFolderDialogInterface.DOCK_LINKING, intent, null);
		}
	}
}
