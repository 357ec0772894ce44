/*
 * Sizes NomalWallpaperActivity's wallpaper image after layout to 15/16 of the wallpaper layout's
 * height, keeping the screen's aspect ratio.
 */
package com.xw.wallpaper.free;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class NomalWallpaperLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NomalWallpaperActivity activity;

    NomalWallpaperLayoutListener(NomalWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height =activity.wallpaperLayout.getHeight() * 15 / 16;
        // E.g. a 1600px layout gives a height of 1500; on a 1080x1920 screen the width is
        // 1080*1500/1920 = 843 after truncation.
        int width = activity.displayMetrics.widthPixels * height / activity.displayMetrics.heightPixels;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        activity.wallpaperImage.setLayoutParams(params);
    }
}
