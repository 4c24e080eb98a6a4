/*
 * Runs Main with no network and inspects only its Favorite fragment. It checks that the empty
 * message shows while no like is stored, and that the list replaces it after a like and a refresh.
 * It also checks that tapping a liked cell starts FullscreenThumbnail with that like's URL and
 * title. Likes are written through WallpaperPrefs before or while the fragment runs.
 */
package com.zalvara.amoled4kwallpapers;

import static com.zalvara.amoled4kwallpapers.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * The activity is built but never set up; it only serves as a Context for WallpaperPrefs.
     */
    private final Activity viewer = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void offline() {
        // Main's catalogue load stays out of the way: only its favorites are looked at here.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void like(String url, String title) {
        // The URL and title are appended as a pair. A later test expects the second like's title
        // to travel with the second like's URL, so the two lists must stay aligned.
        WallpaperPrefs.addFavorite(viewer, url);
        WallpaperPrefs.addTitle(viewer, title);
    }

    private static Favorite favorites(Main main) throws InterruptedException {
        // waitFor with a condition that is always true simply drains the main looper once before
        // the fragment is looked up.
        waitFor(() -> true);
        return (Favorite) main.getSupportFragmentManager().findFragmentById(R.id.favorites);
    }

    @Test
    public void showsTheEmptyTextUntilARefreshFindsALike() throws Exception {
        Favorite favorite = favorites(Robolectric.buildActivity(Main.class).setup().get());
        assertEquals(View.GONE, favorite.imageRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, favorite.Empty.getVisibility());
        assertEquals("Sorry, You have not added any images to your favorites yet", favorite.Empty.getText().toString());
        assertTrue(favorite.adView.getBackground() instanceof ColorDrawable);

        like("http://localhost:9/a.jpg", "A");
        // onRefresh reads the stored likes again. The wait runs the looper until the list has laid
        // out its single cell.
        favorite.onRefresh();
        waitFor(() -> favorite.imageRecyclerView.getChildCount() == 1);
        assertEquals(View.VISIBLE, favorite.imageRecyclerView.getVisibility());
        assertEquals(View.GONE, favorite.Empty.getVisibility());
        // After the refresh, the refresh indicator must be cleared.
        assertFalse(favorite.refreshImages.isRefreshing());
    }

    @Test
    public void showsTheLikesAndATapOpensOne() throws Exception {
        like("http://localhost:9/a.jpg", "A");
        like("http://localhost:9/b.jpg", "B");
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Favorite favorite = favorites(main);
        // Both likes are stored before Main starts, so the fragment's first load already shows two
        // cells.
        assertEquals(2, favorite.imageRecyclerView.getChildCount());

        // Child 1 is the second like, b.jpg, so its title "B" must come with it in the intent.
        favorite.imageRecyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FullscreenThumbnail.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost:9/b.jpg", intent.getStringExtra("URL"));
        assertEquals("B", intent.getStringExtra("Title"));
    }
}
