/*
 * Runs one GET on a new thread for each execute call, then posts the outcome to the main looper,
 * where the cancelled flag is checked just before the listener would be called. A null body marks
 * failure, so a non-200 status, a timeout and an I/O error all take the onResponseFailed path. The
 * flag is read only after the network work, so cancel silences the callback but never stops the
 * download itself.
 */
package com.xw.wallpaper.request;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET, run off the main thread. Its listener hears the URL and the body, or the failure,
 * on the main thread; after cancel() it hears nothing.
 */
public class XWRequest implements Runnable {

    public interface IResponseListener {
        void onResponseSuccessed(String url, String response);

        void onResponseFailed(String url);
    }

    /**
     * Bounds both the connect and each read at 15 seconds, so a stalled server ends as a failure
     * instead of holding the thread indefinitely.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private final String url;
    private final IResponseListener listener;
    /**
     * Written by cancel and read inside the posted runnable; volatile makes a write from any
     * thread visible there.
     */
    private volatile boolean cancelled = false;

    public XWRequest(String url, IResponseListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void execute() {
        // Each call starts another thread, so calling execute twice sends the request twice and
        // the listener hears two replies.
        new Thread(this).start();
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        final String response = get();
        // The worker thread can't touch views, so the result is handed to a Handler on the main
        // looper; the listener therefore always runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked here rather than before the download, so a cancel that arrives while the
                // request is in flight still suppresses the reply.
                if (cancelled) {
                    return;
                }
                if (response != null) {
                    listener.onResponseSuccessed(url, response);
                } else {
                    listener.onResponseFailed(url);
                }
            }
        });
    }

    /**
     * The body of a 200 reply, or null for any other reply or a network failure.
     */
    private String get() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any status other than 200 counts as failure, including other 2xx codes such as 204.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The whole body is held in memory and decoded as UTF-8, whatever charset the server
            // declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
