/*
 * Tests of the launcher's dock gesture dialog. Each test opens it through
 * launcher.showDockGestures, picks entries in the list dialogs behind the two spinners, saves with
 * the positive button and checks the string SettingData stores. As these tests use it, the string
 * is groups of five pipe-separated fields: item id, 3 for swipe up or 4 for swipe down, gesture
 * code, "null", and an extra value.
 */
package com.zentelin.iphone.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.zentelin.iphone.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DockGesturesInfoTest {
	private Launcher launcher;
	private ShortcutInfo item;

	@Before
	public void setUp() {
		launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		item = new ShortcutInfo();
		// Id 7 is the first field of the groups that belong to this item in the stored setting.
		item.id = 7;
		item.title = "Mail";
		item.intent = new Intent(Intent.ACTION_MAIN);
	}

	/**
	 * Returns the dialog instance the launcher keeps; each open replaces it, so tests take the new
	 * one after reopening.
	 */
	private DockGesturesInfo open(ItemInfo info) {
		launcher.showDockGestures(info);
		return launcher.mDockGesturesInfo;
	}

	@Test
	public void choosesSavesAndShowsAgain() {
		DockGesturesInfo gestures = open(item);
		// With nothing stored, both gestures read "None".
		assertEquals("None", gestures.dockSwipeUpSpinner.getText().toString());
		assertEquals("None", gestures.dockSwipeDownSpinner.getText().toString());

		gestures.dockSwipeUpSpinner.performClick();
		// List entry 2 is "Search".
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		assertEquals("Search", gestures.dockSwipeUpSpinner.getText().toString());
		// button1 is the positive button; saving is expected to dismiss the dialog.
		gestures.mAlertDialog.findViewById(android.R.id.button1).performClick();
		assertFalse(gestures.mAlertDialog.isShowing());

		gestures = open(item);
		assertEquals("Search", gestures.dockSwipeUpSpinner.getText().toString());
		assertEquals("None", gestures.dockSwipeDownSpinner.getText().toString());

		// A folder item is expected to get a dialog titled "Folder gestures".
		open(new FolderInfo());
		assertEquals("Folder gestures", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void saveReplacesOnlyThisItemsGroups() {
		// Three groups: one for item 9, then item 7's swipe-up group (3) and swipe-down group (4).
		SettingData.setDockAppUpAndDown(launcher, "9|3|2|null|a|7|3|5|null|b|7|4|5|null|c");
		DockGesturesInfo gestures = open(item);
		gestures.dockSwipeUpSpinner.performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		gestures.mAlertDialog.findViewById(android.R.id.button1).performClick();
		String[] saved = SettingData.getDockAppUpAndDown(launcher).split("\\|", -1);
		// Still 15 fields: item 7's swipe-up group is rewritten in place with Search stored as
		// code 3, while item 9's group and the swipe-down group are left as they were. The fifth
		// field of the rewritten group is not checked.
		assertEquals(15, saved.length);
		assertEquals(Arrays.asList("9", "3", "2", "null", "a"), Arrays.asList(saved).subList(0, 5));
		assertEquals(Arrays.asList("7", "3", "3", "null"), Arrays.asList(saved).subList(5, 9));
		assertEquals(Arrays.asList("7", "4", "5", "null", "c"), Arrays.asList(saved).subList(10, 15));
	}

	@Test
	public void appPickIsShownAndSavedAsLaunchApp() {
		DockGesturesInfo gestures = open(item);
		gestures.dockSwipeUpSpinner.performClick();
		// Index list.size() is the entry just past the dialog's shared list; the tests expect it
		// to show "Launch app".
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(ChooseDockAndFolderDialog.list.size());
		gestures.dockSwipeDownSpinner.performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(ChooseDockAndFolderDialog.list.size());
		gestures.setRestartDockUporDonw();
		gestures.reShow();
		assertEquals("Launch app", gestures.dockSwipeUpSpinner.getText().toString());
		assertEquals("Launch app", gestures.dockSwipeDownSpinner.getText().toString());
		gestures.mAlertDialog.findViewById(android.R.id.button1).performClick();
		String[] saved = SettingData.getDockAppUpAndDown(launcher).split("\\|", -1);
		// Indices 2 and 7 are the code fields of the first and second group; Launch app is stored
		// as 6 for both gestures.
		assertEquals("6", saved[2]);
		assertEquals("6", saved[7]);
	}

	@Test
	public void readsBackShortcutNamesAndUnknownGestures() {
		// A shortcut intent URI whose shortcut_extra_name is shown in place of a gesture name when
		// its code is 7. The unknown code "bogus" falls back to "None".
		String shortcut = new Intent(Intent.ACTION_VIEW).putExtra("shortcut_extra_name", "Inbox").toURI();
		SettingData.setDockAppUpAndDown(launcher, TextUtils.join("|", Arrays.asList(
				"7", "3", "7", "null", shortcut, "7", "4", "bogus", "null", shortcut)));
		DockGesturesInfo gestures = open(item);
		assertEquals("Inbox", gestures.dockSwipeUpSpinner.getText().toString());
		assertEquals("None", gestures.dockSwipeDownSpinner.getText().toString());
	}
}
