package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its signatures; SDK 35
 * lacks it, so WallpaperManager could not load. Nothing on SDK 35 calls it.
 */
public final class WallpaperDescription {
}
