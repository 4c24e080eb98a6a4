/*
 * Runs WallpaperPrefs against a Robolectric activity used only as a Context, checking the stored
 * favorites and titles after sequences of adds and removes, and tests its comma normalizer on its
 * own. Each test method builds on the stored state left by its own earlier calls.
 */
package com.zalvara.amoled4kwallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPrefsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void addsAndRemovesFavoritesAndTitles() {
        // With nothing stored, the expected result is one empty element, not an empty array.
        assertArrayEquals(new String[]{""}, WallpaperPrefs.getFavorites(activity));
        WallpaperPrefs.addFavorite(activity, "http://h/a.jpg");
        WallpaperPrefs.addFavorite(activity, "http://h/b.jpg");
        WallpaperPrefs.addFavorite(activity, "http://h/c.jpg");
        WallpaperPrefs.addTitle(activity, "A");
        WallpaperPrefs.addTitle(activity, "B");
        WallpaperPrefs.removeFavorite(activity, "http://h/b.jpg");
        WallpaperPrefs.removeTitle(activity, "B");
        // Removing b from the middle keeps a and c in their order.
        assertArrayEquals(new String[]{"http://h/a.jpg", "http://h/c.jpg"}, WallpaperPrefs.getFavorites(activity));
        assertArrayEquals(new String[]{"A"}, WallpaperPrefs.getTitles(activity));

        // Removing the first entry leaves the rest; adding after removing all normalizes commas.
        WallpaperPrefs.removeFavorite(activity, "http://h/a.jpg");
        WallpaperPrefs.removeFavorite(activity, "http://h/c.jpg");
        WallpaperPrefs.addFavorite(activity, "http://h/d.jpg");
        // After both are removed, adding d must give d alone, with no leading empty entry.
        assertArrayEquals(new String[]{"http://h/d.jpg"}, WallpaperPrefs.getFavorites(activity));

        // Removing an entry leaves those that contain it; of two equal titles one stays.
        WallpaperPrefs.addFavorite(activity, "http://h/orb.jpg?w=600");
        WallpaperPrefs.addFavorite(activity, "http://h/orb.jpg");
        WallpaperPrefs.addTitle(activity, "Orb");
        WallpaperPrefs.addTitle(activity, "Blue Orb");
        WallpaperPrefs.addTitle(activity, "Orb");
        WallpaperPrefs.removeFavorite(activity, "http://h/orb.jpg");
        WallpaperPrefs.removeTitle(activity, "Orb");
        // orb.jpg?w=600 survives even though it contains the removed URL.
        assertArrayEquals(new String[]{"http://h/d.jpg", "http://h/orb.jpg?w=600"}, WallpaperPrefs.getFavorites(activity));
        // Titles were A, Orb, Blue Orb, Orb; removing Orb drops only the first copy and leaves
        // Blue Orb.
        assertArrayEquals(new String[]{"A", "Blue Orb", "Orb"}, WallpaperPrefs.getTitles(activity));
    }

    @Test
    public void normalizeCommasDropsLeadingAndDoubledCommas() {
        // The two leading commas vanish and the run of three collapses to one.
        assertEquals("a,b,c", WallpaperPrefs.normalizeCommas(",,a,,,b,c"));
        assertEquals("a", WallpaperPrefs.normalizeCommas("a"));
        // Null passes straight through.
        assertEquals(null, WallpaperPrefs.normalizeCommas(null));
    }
}
