/*
 * Rebuilds the circular clip on every draw from the current size, so it follows resizes without a
 * size callback, and clips the canvas before the ImageView draws; a 100 by 60 view gets a circle
 * of radius 30 centred at (50, 30).
 */
package com.xw.wallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to the largest circle that fits it.
 */
public class CircleImageView extends ImageView {

    private final Path clip = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
