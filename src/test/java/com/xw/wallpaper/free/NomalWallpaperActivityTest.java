/*
 * Drives NomalWallpaperActivity through its preview, save and share buttons in a single
 * Robolectric test. It checks the toast, the written file, the media scan broadcast and the share
 * intent. The first save is made to fail so that the second save is the only one that leaves a
 * toast. Each save runs on AsyncTask's shared thread pool, so the test waits on that pool's
 * completed count or on the toast.
 */
package com.xw.wallpaper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.xw.wallpaper.utils.DynamicLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class NomalWallpaperActivityTest {

    @Test
    public void showsThePreviewSavesItToTheCameraFolderAndShares() throws Exception {
        NomalWallpaperActivity activity = Screens.open(NomalWallpaperActivity.class);
        // The preview bitmap must be exactly 360 by 640 pixels.
        assertEquals(360, activity.previewBitmap.getWidth());
        assertEquals(640, activity.previewBitmap.getHeight());

        // With a file where the Camera folder goes, the image can't be written: no "Saved to".
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // createNewFile returns true only if nothing was at that path, so a Camera folder or file
        // left from an earlier run fails the test here.
        assertTrue(camera.createNewFile());
        DynamicLoader loader = DynamicLoader.getInstance(activity);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The failing save shows no toast, so the wait below counts completed pool tasks instead:
        // it ends once the count rises above this snapshot.
        long done = tasks.getCompletedTaskCount();
        activity.findViewById(loader.getId("nomal_save")).performClick();
        Screens.idleUntil(() -> tasks.getCompletedTaskCount() > done);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Removing the blocking file lets the second save create the Camera folder and write the
        // image into it.
        assertTrue(camera.delete());
        File saved = new File(camera, "3D Live Wallpaper.jpg");
        activity.findViewById(loader.getId("nomal_save")).performClick();
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        // Only the newest broadcast is checked: it must be a media scan whose data is the saved
        // file's Uri.
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
        assertEquals(Uri.fromFile(saved), sent.get(sent.size() - 1).getData());

        activity.findViewById(loader.getId("nomal_share")).performClick();
        // The share button starts a chooser, so the actual send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent shared = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.xw.wallpaper.free",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
