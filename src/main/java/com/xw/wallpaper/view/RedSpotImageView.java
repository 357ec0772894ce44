/*
 * Draws the image first and the spot over it, so the image never hides the spot, and setDrawTip
 * redraws at once. The spot's radius is an eighth of the width and it touches the top and right
 * edges: a 64 pixel wide view gets radius 8 centred at (56, 8).
 */
package com.xw.wallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with a red spot at its top right corner while the tip is on.
 */
public class RedSpotImageView extends ImageView {

    private boolean drawTip = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RedSpotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setDrawTip(boolean drawTip) {
        this.drawTip = drawTip;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawTip) {
            float radius = getWidth() / 8F;
            canvas.drawCircle(getWidth() - radius, radius, radius, paint);
        }
    }
}
