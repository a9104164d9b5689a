/*
 * Static helpers for network state, dp-to-pixel conversion and the status and navigation bar
 * heights taken from platform dimension resources.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class DeviceUtils {
	private DeviceUtils() {
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network gives false rather than an exception.
		return info != null && info.isConnected();
	}

	public static int dpToPx(Context context, float dp) {
		// Example: 16 dp at density 2.75 gives 44 px after rounding.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int getStatusBarHeight(Resources resources) {
		return systemDimension(resources, "status_bar_height");
	}

	public static int getNavigationBarHeight(Context context) {
		return systemDimension(context.getResources(), "navigation_bar_height");
	}

	private static int systemDimension(Resources resources, String name) {
		int id = resources.getIdentifier(name, "dimen", "android");
		// getIdentifier returns 0 when the platform lacks the dimension, so the height is then 0.
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}
