package com.welrovan.theme.store.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A theme of the store. Entry 0 of previewUrls is its thumbnail, the others its previews.
 */
public class ThemeInfo implements Serializable {
	public String themeName;
	/**
	 * Starts empty rather than null, so entries can be added without a check.
	 */
	public ArrayList<String> previewUrls = new ArrayList<>();
	/**
	 * DetailClickListener bases the level on this.
	 */
	public int maxLevel;
	public boolean applied;
	public String downloadUrl;
	public String downloadDir;
	public String packageName;
}
