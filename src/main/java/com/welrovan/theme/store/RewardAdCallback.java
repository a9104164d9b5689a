package com.welrovan.theme.store;

import com.admob_reward.RewardAdPanel;
import com.melbefen.ThemeUnlockStore;

/**
 * Unlocks the theme and starts its download when the rewarded ad grants its reward.
 */
final class RewardAdCallback implements RewardAdPanel.RewardCallback {
	private final ThemeDownloadActivity activity;

	RewardAdCallback(ThemeDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRewarded() {
		// The unlock is stored first, so it stays even if starting the download throws.
		ThemeUnlockStore.unlockTheme(activity);
		activity.startDownload();
	}
}
