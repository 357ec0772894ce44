/*
 * Keeps one process-wide downloader, configured once with a download folder, the value 3 and a
 * TaskIdCreator, and hands it out through getInstance and getDownloader. The folder is the app's
 * external files directory when external storage is mounted, otherwise a Download path under the
 * data directory for this package.
 */
package com.xw.wallpaper.utils;

import android.content.Context;
import android.os.Environment;

import com.xckevin.download.DownloadTaskIDCreator;
import com.xckevin.download.DownloadTask;

import java.io.File;

public class DownloadHelper {

    private static DownloadHelper instance;

    private com.xckevin.download.c downloader;

    private DownloadHelper(Context context) {
        downloader = com.xckevin.download.c.a();

        com.xckevin.download.b.a builder = new com.xckevin.download.b.a(context);

        String downDir = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downDir = context.getExternalFilesDir("").getAbsolutePath();
        } else {
            File file = Environment.getDataDirectory();
            downDir = file.getAbsolutePath() + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "myShare" + File.separator + "Download";
        }

        File dir = new File(downDir);
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) { // 创建文件夹
                // Stops construction when the folder is neither present nor creatable, so
                // getInstance throws and instance stays null for the next attempt.
                throw new IllegalAccessError(" cannot create download folder");
            }
        }
        builder.a(downDir);
        builder.a(3);
        builder.a(new TaskIdCreator());
        downloader.a(builder.a());
    }

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                // Only the first successful call's Context configures the downloader; later calls
                // get the same object whatever Context they pass.
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    public class TaskIdCreator implements DownloadTaskIDCreator {
        @Override
        public String createId(DownloadTask task) {
            // Tasks for the same URL therefore get the same id.
            return task.getUrl();
        }
    }

    public com.xckevin.download.c getDownloader() {
        return downloader;
    }
}
