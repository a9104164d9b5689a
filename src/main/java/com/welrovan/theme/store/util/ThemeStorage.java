package com.welrovan.theme.store.util;

import android.os.Environment;

import java.io.File;

public final class ThemeStorage {
	/** The folder of the unzipped themes, on external storage. */
	public static final String themesDir = Environment.getExternalStorageDirectory().getPath() + "/themes/";

	private ThemeStorage() {
	}

	/**
	 * True for files and folders alike.
	 */
	public static boolean fileExists(String path) {
		return new File(path).exists();
	}
}
