/*
 * Handles the ad SDK's install broadcast. It sets the stored theme-unlock flag, then broadcasts
 * the action "<package name>_action_theme_unlock" and logs analytics, including the pid extra.
 */
package com.melbefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.charging.util.Analytics;

public class DuappsAdBroadcastReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only this install action is handled; any other intent is ignored.
		if ("com.duapps.ad.ACTION_INSTALL".equals(action)) {
			ThemeUnlockStore.unlockTheme(context);
			context.sendBroadcast(new Intent(context.getPackageName()
					+ "_action_theme_unlock"));
			Analytics.logEvent(context, "baiduad_theme_du_callback");
			try{
				// Logs -1 when the intent carries no ad_inct_pid extra.
				int pidValue  = intent.getIntExtra("ad_inct_pid", -1);
				Analytics.logEventValue(context,"duad_install_para",String.valueOf(pidValue));
			}catch (Exception e){

			}
		}
	}
}
