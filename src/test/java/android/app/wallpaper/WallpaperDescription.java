package android.app.wallpaper;

/**
 * Test-class-path stand-in for a platform class of API 36. Robolectric 4.18.1's wallpaper shadow
 * declares fields and methods of this type, and the SDK 35 runtime the tests run on lacks it, so
 * without it WallpaperManager cannot even be initialised under test (NoClassDefFoundError). The
 * shadow only stores and returns it; no code of the app uses it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
