/*
 * Click handler that flips the activity's applied flag and derives the level from it, updates the
 * icon and level text, and persists flag and level through ThemePrefs by writing the activity's
 * fields directly.
 */
package com.welrovan.theme.store;

import android.view.View;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemePrefs;

/**
 * Toggles the theme's favourite mark and with it its level, maxLevel or maxLevel + 1, and saves
 * both.
 */
final class DetailClickListener implements View.OnClickListener {
	private final ThemeDownloadActivity activity;

	DetailClickListener(ThemeDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThemeDownloadActivity a = activity;
		a.isApplied = !a.isApplied;
		a.themeData.applied = a.isApplied;
		// Example: maxLevel 3 gives level 4 when applied and 3 after the next click, so repeated
		// clicks never climb further.
		a.currentLevel = a.themeData.maxLevel + (a.isApplied ? 1 : 0);
		a.favoriteIcon.setImageResource(a.isApplied ? R.drawable.c : R.drawable.b);
		a.levelView.setText(a.currentLevel + "");
		ThemePrefs.saveThemeApplied(a, a.themeData.themeName, a.isApplied);
		ThemePrefs.saveLevel(a, a.themeData.themeName, a.currentLevel);
	}
}
