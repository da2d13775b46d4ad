package android.app.wallpaper;

/**
 * Host fix for the tests: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in a
 * method, and SDK 35 lacks it, so WallpaperManager could not load. Empty on purpose.
 */
public final class WallpaperDescription {
}
