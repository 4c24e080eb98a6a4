/*
 * Draws a loading indicator as a white stroked arc whose sweep follows the drawable's level. Each
 * level change asks for a redraw, and draw turns the current level into an angle. Alpha and colour
 * filter changes go to the one shared paint, so they affect every later draw.
 */
package com.zalvara.amoled4kwallpapers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Progress image for Fresco: a circle arc in proportion to the level, which Fresco sets from 0 to
 * 10000 while an image loads.
 */
public class CircleProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells Drawable that the level change altered how it looks.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is a tenth of the shorter side: bounds of 300x200 give radius 20, which is a
        // 40-pixel circle centred in the bounds.
        float radius = Math.min(bounds.width(), bounds.height()) / 10f;
        RectF oval = new RectF(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps clockwise. Level 5000
        // gives 360 * 5000 / 10000 = 180 degrees, half a circle. With useCenter false only the arc
        // is stroked, with no wedge to the centre.
        canvas.drawArc(oval, -90, 360f * getLevel() / 10000, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The result is TRANSLUCENT because the arc covers only part of the bounds and leaves the
        // rest see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
