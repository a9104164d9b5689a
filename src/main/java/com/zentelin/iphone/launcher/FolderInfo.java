package com.zentelin.iphone.launcher;

/**
 * A folder of items.
 */
public class FolderInfo extends ItemInfo {
}
