package com.xw.wallpaper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.xw.wallpaper.model.WallpaperInfoItem;
import com.xw.wallpaper.utils.DynamicLoader;
import com.xw.wallpaper.utils.UserPreferences;
import com.xw.wallpaper.view.LoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendWallpapersActivityTest {

    private ApiServer server;
    private RecommendWallpapersActivity activity;
    private LoadMoreRecyclerView grid;

    @After
    public void tearDown() {
        // The server is set only in openFromSettings, so a test that skips that call fails here
        // with a NullPointerException.
        server.stop();
    }

    /** Opens the grid from Settings, as a user does, once page 1 has come. */
    private void openFromSettings() throws Exception {
        server = Screens.server();
        SettingsActivity settings = Screens.open(SettingsActivity.class);
        // The link click queues an intent, and the grid is opened with that same intent, so it
        // gets whatever extras Settings put in.
        settings.findViewById(DynamicLoader.getInstance(settings).getId("textView_similar_wallpapers")).performClick();
        activity = Screens.open(RecommendWallpapersActivity.class, Screens.nextStarted());
        grid = activity.wallpaperList;
        Screens.idleUntil(() -> grid.getAdapter().getItemCount() == 10);
    }

    private View cell(int position, String id) {
        grid.scrollToPosition(position);
        Screens.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(DynamicLoader.getInstance(activity).getId(id));
    }

    @Test
    public void pagesThroughTheSimilarWallpapersLeavingOutThisOne() throws Exception {
        openFromSettings();
        // The first cached wallpaper must be the first cell, com.example.sea.
        assertEquals("com.example.sea", UserPreferences.getRecommendWallpapers(activity).get(0).package_name);

        grid.scrollBy(0, 5000);
        // Page 2 brings a single cell, for 11 in all; the next scroll finds page 3 empty, shows
        // "No more" and leaves page at 3.
        Screens.idleUntil(() -> grid.getAdapter().getItemCount() == 11);
        grid.scrollBy(0, 5000);
        Screens.idleUntil(() -> "No more".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, activity.page);

        // Refresh reloads page 1 alone (10 cells) and sets page to 2, the next page to ask for.
        Screens.pullToRefresh(activity.refreshLayout);
        Screens.idleUntil(() -> !activity.refreshLayout.isRefreshing());
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(2, activity.page);
        // The small scroll up first makes the long scroll a new one that reaches the end, so page
        // 2 is asked for again.
        grid.scrollBy(0, -100);
        grid.scrollBy(0, 5000);
        Screens.idleUntil(() -> grid.getAdapter().getItemCount() == 11);
    }

    @Test
    public void withNoNetworkRefreshAndLoadMoreSaySoAndAskNothing() throws Exception {
        openFromSettings();
        Screens.goOffline();
        // Offline, the refresh ends at once with the network toast, and no request is made.
        Screens.pullToRefresh(activity.refreshLayout);
        assertFalse(activity.refreshLayout.isRefreshing());
        assertEquals("The network is unavailable", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        grid.scrollBy(0, 5000);
        // The sleep leaves time for any request to run, so the unchanged count of 10 and page of 2
        // show that load more asked for nothing.
        Thread.sleep(300);
        Screens.idle();
        assertEquals("The network is unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(2, activity.page);
    }

    @Test
    public void aCellOpensOrDownloadsSharesAndShowsItsWallpaper() throws Exception {
        openFromSettings();
        Screens.installBrowser();
        // With nothing installed, the download button opens the store page for com.example.sea in
        // the browser.
        cell(0, "download_btn").performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sea", Screens.nextStarted().getDataString());

        // Once com.example.forest has a launcher activity, rebinding makes cell 1's button launch
        // that app.
        Screens.install("com.example.forest");
        grid.getAdapter().notifyDataSetChanged();
        cell(1, "download_btn").performClick();
        assertEquals("com.example.forest", Screens.nextStarted().getComponent().getPackageName());

        cell(1, "share_wallpaper").performClick();
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the cell's store link.
        Intent shared = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.forest", shared.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the image opens WallpaperDetailPreviewActivity with the cell's item as the
        // Serializable extra "wallpaper_detail_app".
        cell(2, "wallpaper_imageView").performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(WallpaperDetailPreviewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Galaxy", ((WallpaperInfoItem) detail.getSerializableExtra("wallpaper_detail_app")).product_name);
    }
}
