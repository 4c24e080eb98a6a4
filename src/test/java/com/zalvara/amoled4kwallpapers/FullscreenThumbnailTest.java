/*
 * Opens FullscreenThumbnail on a solid blue 640x940 JPEG served by a local MockWebServer and
 * checks each action. It covers the like toggle with its stored prefs and icon colour, and
 * download and share writing a screen-sized JPEG under the save path. It also covers the
 * permission requests when storage is not granted, the wallpaper dialog's three choices, the
 * interstitial ad on back, and that no action does anything before the image arrives. Most tests
 * open with waitForImage set to true, so activity.bitmap exists before any click. Each open uses
 * one queued response, so a test that opens more than once must enqueue more.
 */
package com.zalvara.amoled4kwallpapers;

import static com.zalvara.amoled4kwallpapers.Fixtures.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullscreenThumbnailTest {

    /**
     * Each test instance gets its own server, which answers each request with the next queued
     * response.
     */
    private final MockWebServer server = new MockWebServer();
    private String url;

    @Before
    public void serveImage() throws Exception {
        // Twice Robolectric's 320x470 screen, so the scaled copy fills it exactly.
        server.enqueue(new MockResponse().setBody(Fixtures.jpeg(640, 940, Color.BLUE)));
        server.start();
        // The path is arbitrary, because the server answers whatever request comes first with the
        // queued image.
        url = server.url("/wall.jpg").toString();
    }

    @After
    public void stopServer() throws Exception {
        // Runs ButterKnife's posted re-enable, so the next test's first click counts.
        waitFor(() -> true);
        server.shutdown();
    }

    private FullscreenThumbnail open(boolean waitForImage) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenThumbnail.class)
                .putExtra("URL", url).putExtra("Title", "Blue");
        FullscreenThumbnail activity = Robolectric.buildActivity(FullscreenThumbnail.class, intent).setup().get();
        if (waitForImage) {
            // A non-null bitmap marks that the full image has been downloaded and decoded.
            waitFor(() -> activity.bitmap != null);
        }
        return activity;
    }

    private static int iconColor(FullscreenThumbnail activity) {
        Bitmap icon = ((BitmapDrawable) activity.Fav.getDrawable()).getBitmap();
        // The centre pixel of the fav icon gives its tint: 0xffe53935 when liked and white when
        // not.
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File saveDir(FullscreenThumbnail activity) {
        // The save folder is the external storage root followed by the savepath string resource.
        return new File(Environment.getExternalStorageDirectory() + activity.getString(R.string.savepath));
    }

    @Test
    public void opensWithTitleLikeStateImageAndAds() throws Exception {
        // The like is stored before the activity opens, so it must show as liked from the start.
        WallpaperPrefs.addFavorite(Robolectric.buildActivity(android.app.Activity.class).get(), url);
        FullscreenThumbnail activity = open(true);
        assertEquals("Blue", activity.Title.getText().toString());
        assertTrue(activity.liked);
        assertEquals(0xffe53935, iconColor(activity));
        assertEquals(640, activity.bitmap.getWidth());
        View image = activity.fullimageview;
        // The image view is drawn into a bitmap until its centre pixel is clearly blue, with a
        // blue channel above 200 out of 255. The bitmap being set does not mean the view has drawn
        // it yet.
        waitFor(() -> {
            Bitmap shown = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            image.draw(new Canvas(shown));
            return Color.blue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 200;
        });
        assertTrue(activity.bannerAd.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void favLikesThenUnlikes() throws Exception {
        FullscreenThumbnail activity = open(true);
        // The first click likes the image, which stores its URL and the title "Blue" as the only
        // entries.
        activity.findViewById(R.id.fav).performClick();
        assertArrayEquals(new String[]{url}, WallpaperPrefs.getFavorites(activity));
        assertArrayEquals(new String[]{"Blue"}, WallpaperPrefs.getTitles(activity));
        assertEquals("Liked The Image.", ShadowToast.getTextOfLatestToast());
        // The looper is drained so the posted re-enable from the first click runs; otherwise the
        // second click would be ignored.
        waitFor(() -> true);
        activity.findViewById(R.id.fav).performClick();
        // After the unlike, each stored list reads back as one empty string, not as an empty
        // array.
        assertArrayEquals(new String[]{""}, WallpaperPrefs.getFavorites(activity));
        assertArrayEquals(new String[]{""}, WallpaperPrefs.getTitles(activity));
        assertEquals("Unliked The Image.", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.WHITE, iconColor(activity));
    }

    @Test
    public void downloadWritesTheImageScaledToTheScreen() throws Exception {
        grantStorage();
        FullscreenThumbnail activity = open(true);
        activity.findViewById(R.id.download).performClick();
        File[] saved = saveDir(activity).listFiles();
        // Exactly one file is expected, so one download writes one .jpg.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the width and height, without decoding any pixels.
        bounds.inJustDecodeBounds = true;
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        // The saved size is the screen's, not the source's 640x940.
        assertEquals(320, bounds.outWidth);
        assertEquals(470, bounds.outHeight);
        assertEquals("Download Successful.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTheImageAndOffersASendChooser() throws Exception {
        grantStorage();
        FullscreenThumbnail activity = open(true);
        activity.findViewById(R.id.share).performClick();
        // Share writes to the fixed name share.jpg, in the same folder that downloads use.
        File shared = new File(saveDir(activity), "share.jpg");
        assertTrue(shared.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // A receiving app reads the stream through its content URI, with the read grant.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the content URI must return a row whose display name and size match the file on
        // disk.
        try (android.database.Cursor file = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("share.jpg", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(shared.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }

    @Test
    public void withoutStoragePermissionDownloadAndShareRequestIt() throws Exception {
        FullscreenThumbnail activity = open(true);
        activity.findViewById(R.id.download).performClick();
        // The request code tells which action asked for permission: 111 for download and 112 for
        // share.
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The looper is drained so the share click is not swallowed by the re-enable still pending
        // from the download click.
        waitFor(() -> true);
        activity.findViewById(R.id.share).performClick();
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Without permission, neither action creates the save folder.
        assertFalse(saveDir(activity).exists());
    }

    @Test
    public void setWallpaperAppliesTheChosenScreens() throws Exception {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // Choice 0 changes only the system wallpaper, 1 only the lock screen and 2 both. Choice 1
        // runs first and uses the image queued in setup. The other two rounds each open the
        // activity again, so each enqueues one more image.
        for (int which : new int[]{1, 0, 2}) {
            if (which != 1) {
                server.enqueue(new MockResponse().setBody(Fixtures.jpeg(640, 940, Color.BLUE)));
            }
            FullscreenThumbnail activity = open(true);
            activity.findViewById(R.id.setwallpaper).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(3, dialog.getListView().getCount());
            // Both current bitmaps are captured before the choice, so a change shows up as a
            // different reference.
            Bitmap system = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
            Bitmap lock = shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK);
            dialog.getListView().performItemClick(null, which, which);
            // Applying finishes on a later looper turn, and the "Wallpaper Applied." toast marks
            // when it is done.
            waitFor(() -> "Wallpaper Applied.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(which != 1, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != system);
            assertEquals(which != 0, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != lock);
            // A width of 320 shows that the screen-scaled copy was applied, not the 640-wide
            // source.
            int set = which == 1 ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM;
            assertEquals(320, shadowOf(manager).getBitmap(set).getWidth());
            assertTrue(activity.isFinishing());
            // The toast is cleared so that the next round's wait only passes on that round's own
            // toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void backShowsTheLoadedInterstitialAndFinishes() throws Exception {
        FullscreenThumbnail activity = open(true);
        // interstitialAd is a private field, so the test reads it by reflection.
        java.lang.reflect.Field field = FullscreenThumbnail.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(activity);
        assertTrue(ad.isLoaded());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // After back the ad no longer reports loaded, because showing it used it up.
        assertFalse(ad.isLoaded());
    }

    @Test
    public void actionsDoNothingBeforeTheImageHasLoaded() throws Exception {
        grantStorage();
        // The server is shut down before opening, so the image request fails and bitmap stays
        // null.
        server.shutdown();
        FullscreenThumbnail activity = open(false);
        for (int id : new int[]{R.id.fav, R.id.download, R.id.share, R.id.setwallpaper}) {
            activity.findViewById(id).performClick();
            // The looper is drained after each click, so a click is not skipped while the previous
            // one's re-enable is still pending.
            waitFor(() -> true);
        }
        assertNull(activity.bitmap);
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // No like was stored: the favorites still read back as one empty string.
        assertArrayEquals(new String[]{""}, WallpaperPrefs.getFavorites(activity));
        assertFalse(saveDir(activity).exists());
    }
}
