/*
 * Runs Main against a local catalogue server on port 8080. With the fixture catalogue, it waits
 * for one grid cell per entry and taps each. It then compares the URL and title pairs of the
 * started activities with those expected from the fixture rows. A map is used because the grid is
 * shuffled. With a server that drops the connection, it expects the serverfail toast and no cells.
 */
package com.zalvara.amoled4kwallpapers;

import static com.zalvara.amoled4kwallpapers.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void showsACellForEachWallpaperAndATapOpensIt() throws Exception {
        MockWebServer server = Fixtures.catalogueServer();
        try {
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            RecyclerView grid = (RecyclerView) main.findViewById(R.id.wallpapers);
            // The wait lasts until the grid has laid out exactly as many cells as WALLPAPERS has
            // rows, three.
            waitFor(() -> grid.getChildCount() == Fixtures.WALLPAPERS.length);

            Map<String, String> expected = new HashMap<>();
            for (String[] w : Fixtures.WALLPAPERS) {
                // The expected path is the server root plus the filename and title fields joined.
                // The expected title is the dir field.
                expected.put(server.url("/") + w[0] + w[1], w[2]);
            }
            Map<String, String> opened = new HashMap<>();
            for (int i = 0; i < grid.getChildCount(); i++) {
                grid.getChildAt(i).performClick();
                // getNextStartedActivity takes the intent off the queue, so each pass of the loop
                // reads the one its own click started.
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(FullscreenThumbnail.class.getName(), intent.getComponent().getClassName());
                opened.put(intent.getStringExtra("URL"), intent.getStringExtra("Title"));
            }
            // Comparing maps ignores order, which the shuffle makes unpredictable.
            assertEquals(expected, opened);
        } finally {
            // The server is shut down even when an assert fails, freeing port 8080 for the next
            // test.
            server.shutdown();
        }
    }

    @Test
    public void aFailingServerShowsServerFailAndAnEmptyGrid() throws Exception {
        MockWebServer server = new MockWebServer();
        // DISCONNECT_AT_START closes the socket before any response is sent, so the catalogue
        // request fails.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.start(8080);
        try {
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(main.getString(R.string.serverfail), ShadowToast.getTextOfLatestToast());
            assertTrue(((RecyclerView) main.findViewById(R.id.wallpapers)).getChildCount() == 0);
        } finally {
            server.shutdown();
        }
    }
}
