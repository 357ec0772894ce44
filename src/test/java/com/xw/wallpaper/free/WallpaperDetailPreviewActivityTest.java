/*
 * Tests WallpaperDetailPreviewActivity with intents produced by the similar wallpapers grid. It
 * covers downloading and MD5-checking a scene zip before showing the GL preview, reusing or
 * replacing a zip already on disk, keeping the still image when there is no scene or the download
 * fails, hiding an absent author, the share and download buttons, and the related list that pages
 * two wallpapers per row. fromGrid starts the server that the teardown stops, so every test calls
 * it first. Grid positions 0, 1 and 2 hold sea, forest and galaxy.
 */
package com.xw.wallpaper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xw.wallpaper.model.WallpaperInfoItem;
import com.xw.wallpaper.utils.AppConstants;
import com.xw.wallpaper.utils.DynamicLoader;
import com.xw.wallpaper.utils.FileMd5Checker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailPreviewActivityTest {

    private ApiServer server;
    private WallpaperDetailPreviewActivity activity;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intent that the similar wallpapers grid's cell at position opens the detail with. */
    private Intent fromGrid(int position) throws Exception {
        // Opening the real grid gives the detail screen the same item and intent a user's tap
        // would.
        server = Screens.server();
        RecommendWallpapersActivity grid = Screens.open(RecommendWallpapersActivity.class);
        Screens.idleUntil(() -> grid.wallpaperList.getAdapter().getItemCount() == 10);
        grid.wallpaperList.findViewHolderForAdapterPosition(position).itemView
                .findViewById(DynamicLoader.getInstance(grid).getId("wallpaper_imageView")).performClick();
        return Screens.nextStarted();
    }

    private static WallpaperInfoItem wallpaper(Intent intent) {
        return (WallpaperInfoItem) intent.getSerializableExtra("wallpaper_detail_app");
    }

    private void open(Intent intent) {
        activity = Screens.open(WallpaperDetailPreviewActivity.class, intent);
    }

    private boolean previewShown() {
        // The preview counts as shown only when the GL view is visible and both the still image
        // and the spinner are gone.
        return activity.glSurfaceView.getVisibility() == View.VISIBLE
                && activity.previewImageView.getVisibility() == View.GONE
                && activity.progressBar.getVisibility() == View.GONE;
    }

    private int rows() {
        // The count leaves out the header, so it counts rows, each holding two wallpapers.
        return activity.recyclerView.getAdapter().getItemCount() - 1;
    }

    private File zipOnDisk(WallpaperInfoItem wallpaper) {
        return new File(AppConstants.ZIPS_DIR + wallpaper.package_name + ".zip");
    }

    @Test
    public void downloadsTheSceneAndThenShowsItInsteadOfTheImage() throws Exception {
        Intent intent = fromGrid(0);
        WallpaperInfoItem sea = wallpaper(intent);
        // Deleting any zip left from an earlier run forces a download.
        zipOnDisk(sea).delete();
        open(intent);
        assertEquals("Sea", activity.nameView.getText().toString());
        assertEquals("Ann", activity.authorView.getText().toString());
        assertEquals("Waves on a quiet shore", activity.descView.getText().toString());
        Screens.idleUntil(this::previewShown);
        // After the download, the zip must sit at savePath and match the item's res_md5.
        assertEquals(zipOnDisk(sea).getPath(), activity.savePath);
        assertTrue(FileMd5Checker.checkMd5(sea.res_md5, zipOnDisk(sea)));
    }

    @Test
    public void aMatchingZipIsUsedAtOnceAndAWrongOneIsDownloadedAgain() throws Exception {
        Intent intent = fromGrid(0);
        File zip = zipOnDisk(wallpaper(intent));
        zip.getParentFile().mkdirs();
        // The stale bytes do not match res_md5, so the screen downloads the zip again, and the
        // file on disk then matches.
        Files.write(zip.toPath(), "stale".getBytes());
        open(intent);
        Screens.idleUntil(this::previewShown);
        assertTrue(FileMd5Checker.checkMd5(wallpaper(intent).res_md5, zip));

        server.stop();
        // With the server down, a new screen must show the preview straight from setup, with no
        // looper run, so a matching zip is used without any request.
        activity = Robolectric.buildActivity(WallpaperDetailPreviewActivity.class, intent).setup().get();
        assertTrue(previewShown());
    }

    @Test
    public void aFailedDownloadOrNoSceneLeavesTheImage() throws Exception {
        Intent intent = fromGrid(1);
        WallpaperInfoItem forest = wallpaper(intent);
        zipOnDisk(forest).delete();
        // Pointing res_url at a name the server lacks makes the download fail.
        forest.res_url = forest.res_url.replace("forest", "missing");
        open(intent.putExtra("wallpaper_detail_app", forest));
        // A fixed wait of about 500 ms is used, since a failed download leaves no state change to
        // wait for.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        assertEquals(View.GONE, activity.glSurfaceView.getVisibility());
        assertEquals(View.VISIBLE, activity.previewImageView.getVisibility());
        // A failed download leaves no zip behind.
        assertFalse(zipOnDisk(forest).exists());

        forest.res_url = null;
        // With no res_url the screen starts no download, and the spinner is already gone after
        // setup.
        open(intent.putExtra("wallpaper_detail_app", forest));
        assertEquals(View.GONE, activity.glSurfaceView.getVisibility());
        assertEquals(View.VISIBLE, activity.previewImageView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void withNoAuthorItsNameAndPhotoHideAndTheButtonsShareOpenAndClose() throws Exception {
        open(fromGrid(2));
        assertEquals("Galaxy", activity.nameView.getText().toString());
        // Galaxy has no author, so both the author name and the author photo are gone.
        assertEquals(View.GONE, activity.authorView.getVisibility());
        assertEquals(View.GONE, activity.wallpaperAuthorPhotoView.getVisibility());

        activity.shareView.performClick();
        Intent shared = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.galaxy", shared.getStringExtra(Intent.EXTRA_TEXT));

        Screens.installBrowser();
        // Like the grid cells, download opens the store page in the browser until the package is
        // installed, and then launches the app.
        activity.downloadView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.galaxy", Screens.nextStarted().getDataString());
        Screens.install("com.example.galaxy");
        activity.downloadView.performClick();
        assertEquals("com.example.galaxy", Screens.nextStarted().getComponent().getPackageName());

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relatedListPagesTwoWallpapersARowAndHidesTheHalfOfAnOddLastRow() throws Exception {
        open(fromGrid(0));
        // Page 1's 10 wallpapers fill 5 rows. Page 2 raises the total to 11, so there are 6 rows
        // and the last row holds one wallpaper.
        Screens.idleUntil(() -> rows() == 5);
        assertEquals(View.VISIBLE, activity.relatedView.getVisibility());
        activity.recyclerView.scrollBy(0, 20000);
        Screens.idleUntil(() -> rows() == 6);
        assertEquals(11, activity.wallpaperList.size());
        // The wallpaper being shown, com.example.sea, never appears in the related list.
        assertFalse(activity.wallpaperList.stream().anyMatch(w -> w.package_name.equals("com.example.sea")));

        activity.recyclerView.scrollToPosition(6);
        Screens.idle();
        RecyclerView.ViewHolder lastRow = activity.recyclerView.findViewHolderForAdapterPosition(6);
        View secondHalf = lastRow.itemView.findViewById(DynamicLoader.getInstance(activity).getId("detail_rl2"));
        // The half with no wallpaper is INVISIBLE rather than GONE, so it keeps its space in the
        // row.
        assertEquals(View.INVISIBLE, secondHalf.getVisibility());
        // The same row view, bound again to a full row, shows both halves.
        activity.recyclerView.getAdapter().onBindViewHolder(lastRow, 5);
        assertEquals(View.VISIBLE, secondHalf.getVisibility());

        // A small scroll up followed by a long scroll down gives a fresh scroll to the end; page 3
        // comes back empty, shows "No more" and leaves pageIndex at 3.
        activity.recyclerView.scrollBy(0, -100);
        activity.recyclerView.scrollBy(0, 20000);
        Screens.idleUntil(() -> "No more".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, activity.pageIndex);
    }
}
