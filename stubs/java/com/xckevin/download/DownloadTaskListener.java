package com.xckevin.download;

/**
 * Part of the downloader replacement: hears a task's progress and end, on the main looper.
 */
public abstract class DownloadTaskListener {

    public void onDownloadUpdated(DownloadTask task, long downloadSize, long totalSize) {
    }

    public void onDownloadSuccessed(DownloadTask task) {
    }

    public void onDownloadFailed(DownloadTask task) {
    }
}
