/*
 * Sizes, crops and sets wallpapers: the display's real size is the target, cropWallpaperBitmap
 * fits a bitmap to it, realSetWallpaper hands the result to WallpaperManager, and the save methods
 * record a size in private preferences.
 */
package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;

public final class WallpaperUtils {
	private static final String PREF_FILE_NAME = "wallpaper_dimension";

	private WallpaperUtils() {
	}

	/** The suggested wallpaper size: the display's. */
	public static PointF getWallpaperSuggest(Resources resources, WindowManager windowManager) {
		DisplayMetrics metrics = new DisplayMetrics();
		// getRealMetrics counts the system bar areas, so the size is the whole panel.
		windowManager.getDefaultDisplay().getRealMetrics(metrics);
		return new PointF(metrics.widthPixels, metrics.heightPixels);
	}

	/** Crops the centre of the region (null: the whole bitmap) to the size's shape and scales it to the size. */
	public static Bitmap cropWallpaperBitmap(Bitmap bitmap, PointF size, Rect region) {
		Rect from = region != null ? region : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The larger ratio gives the biggest crop of the target's shape that fits the region.
		// Example: a 2000x1000 region and size 1080x1920 give scale max(0.54, 1.92) = 1.92, so the
		// crop is 562x1000.
		float scale = Math.max(size.x / from.width(), size.y / from.height());
		int width = Math.max(1, (int) (size.x / scale));
		int height = Math.max(1, (int) (size.y / scale));
		// Subtracting half the crop size from the region's centre centres it; in the example a
		// centre x of 1000 puts the left edge at 719.
		Bitmap cropped = Bitmap.createBitmap(bitmap, from.centerX() - width / 2, from.centerY() - height / 2,
				width, height);
		return Bitmap.createScaledBitmap(cropped, (int) size.x, (int) size.y, true);
	}

	public static void realSetWallpaper(Context context, Bitmap bitmap, PointF size) {
		WallpaperManager manager = WallpaperManager.getInstance(context);
		try {
			// The desired size is suggested before the bitmap is set; an IOException from either
			// call is reported rather than thrown.
			manager.suggestDesiredDimensions((int) size.x, (int) size.y);
			manager.setBitmap(bitmap);
		} catch (IOException e) {
			ErrorReporter.report(e);
		}
	}

	public static void saveSpecialSuggestWallpaperDimension(Context context, String wallpaperPath, PointF size) {
		saveDimension(context, wallpaperPath, size);
	}

	public static void saveSuggestWallpaperDimension(Context context, PointF size) {
		saveDimension(context, "suggest", size);
	}

	private static void saveDimension(Context context, String key, PointF size) {
		// Each key gets two ints, key_width and key_height, truncated from the float size; the
		// general size uses the key suggest, a special one the wallpaper path.
		context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit()
				.putInt(key + "_width", (int) size.x).putInt(key + "_height", (int) size.y).apply();
	}
}
