package com.zentelin.iphone.launcher;

/**
 * An item on the home screen or in the dock.
 */
public class ItemInfo {
	/**
	 * As text, this is also the key of the item's saved gestures.
	 */
	public long id;
	public CharSequence title;
}
