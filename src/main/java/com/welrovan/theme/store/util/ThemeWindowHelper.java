package com.welrovan.theme.store.util;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public final class ThemeWindowHelper {
	private ThemeWindowHelper() {
	}

	/** Runs before the screen's window is made; its caller hands it nothing to set up. */
	public static void setupWindow() {
	}
}
