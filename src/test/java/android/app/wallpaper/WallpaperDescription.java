/*
 * Test host only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which the
 * SDK 35 runtime lacks, so WallpaperManager fails to load without it. Nothing calls it.
 */
package android.app.wallpaper;

/**
 * Needs this exact package and name for the shadow to resolve it. It needs no members.
 */
public final class WallpaperDescription {
}
