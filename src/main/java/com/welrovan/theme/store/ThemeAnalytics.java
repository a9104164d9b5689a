package com.welrovan.theme.store;

import android.content.Context;

import com.charging.util.Analytics;

/**
 * Analytics events of the theme screen.
 */
public final class ThemeAnalytics {
	private ThemeAnalytics() {
	}

	public static void onEvent(Context context, String event) {
		// Forwards to Analytics, so theme events land under the same log tag.
		Analytics.logEvent(context, event);
	}
}
