package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the download when the theme is unlocked or the reward is granted.
 */
final class ThemeUnlockReceiver extends BroadcastReceiver {
	private final ThemeDownloadActivity activity;

	ThemeUnlockReceiver(ThemeDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not inspected; any broadcast this receiver is registered for starts the
		// download.
		activity.startDownload();
	}
}
