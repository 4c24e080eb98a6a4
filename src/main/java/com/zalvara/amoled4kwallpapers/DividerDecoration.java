/*
 * Draws the given drawable as a horizontal line beneath each visible RecyclerView child. The
 * constructor loads the drawable from a resource id and checks the orientation. onDraw then
 * recomputes every line's bounds on each draw pass from the parent's padding and each child's
 * bottom edge and margin.
 */
package com.zalvara.amoled4kwallpapers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] attrs = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;

    /**
     * The drawable is loaded once here and reused for every child on every draw pass.
     */
    public DividerDecoration(Context context, int drawableResource, int orientation) {
        divider = android.support.v4.content.ContextCompat.getDrawable(context, drawableResource);
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only LinearLayoutManager.HORIZONTAL or VERTICAL pass; any other value throws before the
        // field changes, so a failed call keeps the previous orientation.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    // Draws the divider below every child, spanning the padded width of the list
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Left and right depend only on the parent, so every line shares them.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts after the child's bottom margin and is as tall as the drawable's
            // intrinsic height; bottom 200, margin 4, height 2 gives bounds 204 to 206.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = divider.getIntrinsicHeight() + top;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
