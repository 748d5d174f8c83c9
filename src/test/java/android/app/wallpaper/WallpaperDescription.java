package android.app.wallpaper;

/**
 * Test host only. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, and android-all 15 lacks it, so WallpaperManager can't load at sdk 35 without
 * a class of this name to resolve.
 */
public final class WallpaperDescription {
}
