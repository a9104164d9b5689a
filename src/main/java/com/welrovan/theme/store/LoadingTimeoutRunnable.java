package com.welrovan.theme.store;

import android.widget.Toast;

/**
 * Closes the screen, as a failed load does, when the previews have not come in time.
 */
final class LoadingTimeoutRunnable implements Runnable {
	private final ThemeDownloadActivity activity;

	LoadingTimeoutRunnable(ThemeDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skips a screen that is already closing, so it is never finished twice or toasted over.
		if (!activity.bitmapsLoaded && !activity.isFinishing()) {
			activity.finish();
			Toast.makeText(activity.getApplicationContext(), "Ooops! Time Out,try agian please!",
					Toast.LENGTH_LONG).show();
		}
	}
}
