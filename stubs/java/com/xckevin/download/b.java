package com.xckevin.download;

import android.content.Context;

/**
 * Part of the downloader replacement: its settings, made by the builder {@link b.a}.
 */
public class b {

    String downloadDir;
    int maxDownloading = 1;
    DownloadTaskIDCreator idCreator;

    public static class a {
        private final b config = new b();

        public a(Context context) {
        }

        /** The folder for tasks added without a save path. */
        public a a(String downloadDir) {
            config.downloadDir = downloadDir;
            return this;
        }

        /** How many tasks download at once. */
        public a a(int maxDownloading) {
            config.maxDownloading = maxDownloading;
            return this;
        }

        public a a(DownloadTaskIDCreator idCreator) {
            config.idCreator = idCreator;
            return this;
        }

        public b a() {
            return config;
        }
    }
}
