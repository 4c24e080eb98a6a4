package com.zalvara.amoled4kwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher of README's start command (start.sh, which serves stubs/catalogue on port 8080);
 * a plain mvn test does not run it. It starts Main as the app starts, prints what the screen shows
 * and writes a screenshot of Main's window to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

    @Test
    public void start() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.wallpapers);
        View screen = main.getWindow().getDecorView();
        // One bitmap serves every probe and the final screenshot.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Ten seconds at most for the catalogue, then for each cell's thumbnail to be drawn.
        for (int i = 0; i < 200 && !(ShadowToast.getLatestToast() != null || loaded(grid, shot)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Fresco's fade-in
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Wallpapers: " + grid.getChildCount() + " cells");
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The click is how each cell's URL and title are read, from the intent it starts.
            grid.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            System.out.println("  " + intent.getStringExtra("URL") + "  \"" + intent.getStringExtra("Title") + "\"");
        }
        Favorite favorite = (Favorite) main.getSupportFragmentManager().findFragmentById(R.id.favorites);
        System.out.println("Favorites: " + (favorite.Empty.getVisibility() == View.VISIBLE
                ? favorite.Empty.getText() : favorite.imageRecyclerView.getChildCount() + " cells"));
        // Drawn again after the fade-in, as the last probe may predate it.
        screen.draw(new Canvas(shot));
        // target/ is relative to the working directory.
        try (OutputStream out = new FileOutputStream("target/main.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main.png");
    }

    /** True once the grid has cells and each draws more than its dark background at its centre. */
    private static boolean loaded(RecyclerView grid, Bitmap shot) {
        grid.getRootView().draw(new Canvas(shot));
        int[] at = new int[2];
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            cell.getLocationInWindow(at);
            // A centre still showing the dark background 0xff212121 has no thumbnail drawn yet.
            if (shot.getPixel(at[0] + cell.getWidth() / 2, at[1] + cell.getHeight() / 2) == 0xff212121) {
                return false;
            }
        }
        // An empty grid never counts as loaded.
        return grid.getChildCount() > 0;
    }
}
