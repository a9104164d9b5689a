package com.welrovan.theme.store.util;

import android.graphics.Bitmap;

public final class BitmapUtils {
	private BitmapUtils() {
	}

	/** Scales the bitmap to the width, keeping its aspect ratio; recycle frees the original. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, boolean recycle) {
		// Uses integer maths with a floor of 1 pixel: a 1000x500 bitmap scaled to width 300 gives
		// 300x150.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// createScaledBitmap can return the same bitmap when the size is unchanged, and that one
		// must not be recycled.
		if (recycle && scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}
