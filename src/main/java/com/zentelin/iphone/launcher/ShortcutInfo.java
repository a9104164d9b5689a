package com.zentelin.iphone.launcher;

import android.content.Intent;

/**
 * An item that launches an intent.
 */
public class ShortcutInfo extends ItemInfo {
	/**
	 * Launcher sets this to open the launcher itself for its dock item.
	 */
	public Intent intent;
}
