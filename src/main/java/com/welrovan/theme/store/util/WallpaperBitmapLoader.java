/*
 * Decodes an image file at full size; BitmapFactory gives null when it cannot decode the file.
 */
package com.welrovan.theme.store.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class WallpaperBitmapLoader {
	private WallpaperBitmapLoader() {
	}

	public static Bitmap load(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
