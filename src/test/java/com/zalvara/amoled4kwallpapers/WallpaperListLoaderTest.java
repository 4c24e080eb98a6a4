/*
 * Drives WallpaperListLoader directly, with the application as context and a lambda callback that
 * records the message and the success flag. The load helper waits until that callback has fired.
 * The tests check that a good catalogue fills the application's arrays in JSON order, and that no
 * active network gives the wifinotactive message. They also check that a dropped connection and a
 * body without a Wallpapers array both give serverfail and leave the selected URL unset.
 */
package com.zalvara.amoled4kwallpapers;

import static com.zalvara.amoled4kwallpapers.Fixtures.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListLoaderTest {

    private final FrescoApplication app = (FrescoApplication) RuntimeEnvironment.getApplication();
    private String message;
    /**
     * The flag is boxed so that null can mean the callback has not run yet; load's wait depends on
     * this.
     */
    private Boolean success;

    private void load() throws InterruptedException {
        WallpaperListLoader loader = new WallpaperListLoader(app);
        loader.callback = (errorMessage, ok) -> {
            message = errorMessage;
            success = ok;
        };
        loader.execute();
        waitFor(() -> success != null);
    }

    @Test
    public void fillsTheApplicationWithTheCatalogue() throws Exception {
        MockWebServer server = Fixtures.catalogueServer();
        try {
            load();
        } finally {
            server.shutdown();
        }
        assertTrue(success);
        // A successful load reports an empty message rather than null.
        assertEquals("", message);
        assertEquals(server.url("/").toString(), app.getSelectedUrl());
        // The arrays keep JSON order. getUrls holds the title field values, getTitles the filename
        // values and getIds the dir values.
        assertArrayEquals(new String[]{"one.jpg", "two.jpg", "three.jpg"}, app.getUrls());
        assertArrayEquals(new String[]{"images/", "images/", "more/"}, app.getTitles());
        assertArrayEquals(new String[]{"First", "Second", "Third"}, app.getIds());
        assertArrayEquals(new String[]{"Dark", "Space"}, app.getCategories());
        assertArrayEquals(new int[]{2, 1}, app.getSizes());
    }

    @Test
    public void withoutANetworkReportsWifiNotActive() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        load();
        assertFalse(success);
        assertEquals(app.getString(R.string.wifinotactive), message);
    }

    @Test
    public void aBrokenConnectionOrAMalformedBodyReportsServerFail() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        // The second response has a url but no Wallpapers array, so parsing it fails.
        server.enqueue(new MockResponse().setBody("{\"url\": \"http://localhost/\"}"));
        server.start(8080);
        try {
            load();
            assertFalse(success);
            assertEquals(app.getString(R.string.serverfail), message);
            // The flag is reset to null so the second load's wait does not pass on the first
            // load's result.
            success = null;
            load();
            assertFalse(success);
            assertEquals(app.getString(R.string.serverfail), message);
        } finally {
            server.shutdown();
        }
        // The url carried by the malformed body is not kept as the selected URL.
        assertEquals(null, app.getSelectedUrl());
    }
}
