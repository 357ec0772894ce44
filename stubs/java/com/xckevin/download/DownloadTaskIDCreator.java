package com.xckevin.download;

/**
 * Part of the downloader replacement: gives an id to a task added without one.
 */
public interface DownloadTaskIDCreator {
    String createId(DownloadTask task);
}
