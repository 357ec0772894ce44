/*
 * Resizes MainPreviewActivity's surface view on each global layout pass so that it fills 95% of
 * the root layout's height and keeps the screen's width-to-height ratio.
 */
package com.xw.wallpaper.free;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class MainPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainPreviewActivity activity;

    MainPreviewLayoutListener(MainPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height = activity.rootLayout.getHeight() * 19 / 20;
        // E.g. a 1900px root gives a height of 1805; on a 1080x1920 screen the width is
        // 1080*1805/1920 = 1015 after integer truncation.
        int width = activity.displayMetrics.widthPixels * height / activity.displayMetrics.heightPixels;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        activity.surfaceView.setLayoutParams(params);
    }
}
