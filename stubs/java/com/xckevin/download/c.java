/*
 * The shared instance must be given its settings through a(b) before any addDownloadTask call,
 * because that call sets both the settings and the pool that addDownloadTask reads; each task then
 * fills in a missing id and save path and runs on that pool.
 */
package com.xckevin.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small working replacement for the downloader library, which is not served: it downloads each
 * task's URL to its save path over HttpURLConnection, creating the folder, the configured number
 * of tasks at once, and tells the task's listener on the main looper.
 */
public class c {

    private static final c instance = new c();

    private b config;
    private ExecutorService executor;

    public static c a() {
        return instance;
    }

    public void a(b config) {
        this.config = config;
        executor = Executors.newFixedThreadPool(config.maxDownloading);
    }

    public void addDownloadTask(final DownloadTask task, final DownloadTaskListener listener) {
        if (task.id == null) {
            task.id = config.idCreator.createId(task);
        }
        if (task.savePath == null || task.savePath.isEmpty()) {
            task.savePath = new File(config.downloadDir, task.id).getPath();
        }
        executor.execute(() -> download(task, listener));
    }

    private void download(DownloadTask task, DownloadTaskListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + task.url);
            }
            long total = connection.getContentLengthLong();
            File file = new File(task.savePath);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long size = done;
                    main.post(() -> listener.onDownloadUpdated(task, size, total));
                }
            }
            main.post(() -> listener.onDownloadSuccessed(task));
        } catch (IOException e) {
            e.printStackTrace();
            main.post(() -> listener.onDownloadFailed(task));
        }
    }
}
