/*
 * Test helpers built on the platform codec and MockWebServer. jpeg renders a solid-colour bitmap
 * into JPEG bytes. catalogueServer answers the catalogue path with JSON built from WALLPAPERS and
 * every other path with a 64x96 JPEG. waitFor pumps the main looper between short sleeps until a
 * condition holds or the time runs out.
 */
package com.zalvara.amoled4kwallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * What the tests share: JPEGs encoded by the platform, a catalogue server where JSONURL points,
 * and a bounded wait on the main looper.
 */
class Fixtures {

    /**
     * Each row fills the JSON fields filename, title and dir, in that order. MainTest expects a
     * cell's URL to be the base plus the first two joined, and its title to be the third.
     */
    static final String[][] WALLPAPERS = {
            {"images/", "one.jpg", "First"}, {"images/", "two.jpg", "Second"}, {"more/", "three.jpg", "Third"}};

    static Buffer jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Buffer out = new Buffer();
        // The JPEG is written into the okio buffer's stream at quality 90, so the buffer can be
        // used directly as a response body.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out.outputStream());
        return out;
    }

    /** Serves the catalogue of WALLPAPERS and their JPEGs on localhost:8080. */
    static MockWebServer catalogueServer() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path other than /wallpapers.json gets an image, so thumbnail and full-size
                // requests all succeed.
                if (!request.getPath().equals("/wallpapers.json")) {
                    return new MockResponse().setBody(jpeg(64, 96, 0xff3366cc));
                }
                // The url field is the server's own root, so image paths built from it lead back
                // to this server.
                StringBuilder json = new StringBuilder("{\"url\": \"" + server.url("/") + "\", \"Wallpapers\": [");
                for (String[] w : WALLPAPERS) {
                    // A comma goes before every entry except the first; the first is spotted
                    // because the last character is still '['.
                    json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                            .append(String.format("{\"filename\": \"%s\", \"title\": \"%s\", \"dir\": \"%s\"}", w[0], w[1], w[2]));
                }
                // The two categories, with counts 2 and 1, are what WallpaperListLoaderTest
                // expects in getCategories and getSizes.
                json.append("], \"Categories\": [{\"category\": \"Dark\", \"count\": 2}, {\"category\": \"Space\", \"count\": 1}]}");
                return new MockResponse().setBody(json.toString());
            }
        });
        // The server binds the fixed port 8080, where the app's catalogue address points. start
        // throws if that port is already taken, which is why each caller shuts the server down in
        // a finally block.
        server.start(8080);
        return server;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second cap. The condition is checked before each round,
        // so one that already holds ends the loop at once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle runs any tasks posted after the last check. Then the assert fails the test
        // if the condition still does not hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
