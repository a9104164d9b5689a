package android.app.wallpaper;

/**
 * Robolectric 4.18.1's shadow of WallpaperManager names this Android 16 class, which the SDK 35
 * jar lacks; this empty class lets the shadow load.
 */
public final class WallpaperDescription {
}
