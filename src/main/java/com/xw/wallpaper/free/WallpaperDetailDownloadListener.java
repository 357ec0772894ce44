/*
 * Download callbacks for WallpaperDetailPreviewActivity's wallpaper package. A finished download
 * swaps the static preview and progress bar for the GL surface view. Progress and failure only
 * defer to the base listener, so those paths change no views here.
 */
package com.xw.wallpaper.free;

import android.view.View;

import com.xckevin.download.DownloadTask;
import com.xckevin.download.DownloadTaskListener;

class WallpaperDetailDownloadListener extends DownloadTaskListener {
    final WallpaperDetailPreviewActivity activity;

    WallpaperDetailDownloadListener(WallpaperDetailPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccessed(DownloadTask task) {
        activity.glSurfaceView.setVisibility(View.VISIBLE);
        activity.previewImageView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadUpdated(DownloadTask task, long downloadSize, long totalSize) {
        super.onDownloadUpdated(task, downloadSize, totalSize);
    }

    @Override
    public void onDownloadFailed(DownloadTask task) {
        super.onDownloadFailed(task);
    }
}
