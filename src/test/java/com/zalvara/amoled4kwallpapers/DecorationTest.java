/*
 * Checks two RecyclerView decorations on a real, laid-out list of six cells. For
 * GridSpacingDecoration it checks each cell's offsets in a three-column grid, written as
 * "left/top/right/bottom" strings. For DividerDecoration it checks the line drawn under each
 * child, bounded by the list's horizontal padding. The list helper measures and lays out the view
 * first, so the children exist before offsets or drawing are asked for.
 */
package com.zalvara.amoled4kwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecorationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A list of six thumbnails laid out in 300x2000 pixels. */
    private RecyclerView list(RecyclerView.LayoutManager layout) {
        String[] urls = new String[6];
        // The same URL serves as both path and title for every cell, because only the number and
        // placement of cells matter here.
        Arrays.fill(urls, "http://localhost:9/a.jpg");
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(layout);
        view.setAdapter(new FavoriteAdapter(context, ItemListBuilder2.createItems(urls, urls)));
        // Exact measure specs followed by layout make RecyclerView create and place the children
        // that getChildCount and getChildAt see.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 2000);
        return view;
    }

    private static String offsets(GridSpacingDecoration decoration, RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, list.getChildAt(i), list, new RecyclerView.State());
            out.append(rect.left).append('/').append(rect.top).append('/')
                    .append(rect.right).append('/').append(rect.bottom).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void gridSpacingSplitsTheSpacingAcrossColumns() {
        RecyclerView list = list(new GridLayoutManager(context, 3));
        // With edges included, the outer sides get the full 12, only the first row gets a top of
        // 12, and every cell gets a bottom of 12. Each gap between neighbours still adds up to 12:
        // column 0's right of 4 plus column 1's left of 8. Without edges the outer sides get 0,
        // and only the rows after the first get a top of 12.
        assertEquals("12/12/4/12 8/12/8/12 4/12/12/12 12/0/4/12 8/0/8/12 4/0/12/12",
                offsets(new GridSpacingDecoration(3, 12, true), list));
        assertEquals("0/0/8/0 4/0/4/0 8/0/0/0 0/12/8/0 4/12/4/0 8/12/0/0",
                offsets(new GridSpacingDecoration(3, 12, false), list));
    }

    @Test
    public void dividerIsDrawnUnderEachChildAcrossThePaddedWidth() {
        RecyclerView list = list(new LinearLayoutManager(context));
        // The padding is set and then the list is laid out again, so the children sit inside the
        // new padding before the divider is drawn.
        list.setPadding(10, 0, 20, 0);
        list.layout(0, 0, 300, 2000);
        Bitmap drawn = Bitmap.createBitmap(300, 2000, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        new DividerDecoration(context, R.drawable.toasted, 1).onDraw(new Canvas(drawn), list, new RecyclerView.State());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Pixels are sampled two below each child's bottom. The divider runs from the left
            // padding at x = 10 to the width minus the right padding, 300 - 20 = 280, exclusive.
            // So x = 9 and x = 280 stay white, while x = 10 and x = 279 take the divider colour.
            int y = list.getChildAt(i).getBottom() + 2;
            assertEquals(Color.WHITE, drawn.getPixel(9, y));
            assertEquals(0xff424242, drawn.getPixel(10, y));
            assertEquals(0xff424242, drawn.getPixel(279, y));
            assertEquals(Color.WHITE, drawn.getPixel(280, y));
        }
        // Eight pixels below the first child must still be white, so the divider is thinner than
        // that gap.
        assertEquals(Color.WHITE, drawn.getPixel(100, list.getChildAt(0).getBottom() + 8));
    }

    @Test
    public void dividerRefusesAnOrientationOtherThanZeroOrOne() {
        // An orientation of 2 is rejected in the constructor, before anything is drawn.
        assertThrows(IllegalArgumentException.class, () -> new DividerDecoration(context, R.drawable.toasted, 2));
    }
}
