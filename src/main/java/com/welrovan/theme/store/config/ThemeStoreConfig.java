/*
 * Holds the display height, read once from the system resources when the class loads.
 */
package com.welrovan.theme.store.config;

import android.content.res.Resources;

public final class ThemeStoreConfig {
	/** The display's height in pixels. */
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	private ThemeStoreConfig() {
	}
}
