package com.xw.wallpaper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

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
public class RecommendAppsActivityTest {

    private ApiServer server;
    private RecommendAppsActivity activity;
    private LoadMoreRecyclerView list;
    private SwipeRefreshLayout refresh;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void open() {
        activity = Screens.open(RecommendAppsActivity.class);
        DynamicLoader loader = DynamicLoader.getInstance(activity);
        list = activity.findViewById(loader.getId("user_works_wallpaper_list"));
        refresh = activity.findViewById(loader.getId("user_works_swiperefresh_layout"));
    }

    /** The rows under the header. */
    private int rows() {
        // The count leaves out the header, so 10 apps give an item count of 11.
        return list.getAdapter().getItemCount() - 1;
    }

    private String rowText(int position, String id) {
        // findViewHolderForAdapterPosition returns only a row that is laid out, so the row is
        // scrolled into view and the looper is run before the lookup.
        list.scrollToPosition(position);
        Screens.idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(DynamicLoader.getInstance(activity).getId(id))).getText().toString();
    }

    private void scrollToTheEnd() {
        // A small scroll up before the long scroll down makes a new scroll reach the end, even
        // when the list already sits at the bottom.
        list.scrollBy(0, -100);
        list.scrollBy(0, 5000);
    }

    @Test
    public void pagesThroughTheAppsCachesTheFirstAndAsksAgainForAFailedPage() throws Exception {
        server = Screens.server();
        open();
        // Page 1 gives 10 rows, and the same 10 apps must be cached in UserPreferences.
        Screens.idleUntil(() -> rows() == 10);
        assertEquals("Clock Widget", rowText(1, "app_name"));
        assertEquals("Download", rowText(1, "download_btn"));
        assertEquals(10, UserPreferences.getRecommendApps(activity).size());

        scrollToTheEnd();
        // Page 2 adds two rows, for 12 in all; the last one, at position 12, is Recorder.
        Screens.idleUntil(() -> rows() == 12);
        assertEquals("Recorder", rowText(12, "app_name"));

        // With the server stopped, the request for page 3 fails and page stays at 3, so that page
        // is asked for again later.
        server.stop();
        scrollToTheEnd();
        // The sleep gives the failing request real time on its worker thread before the looper
        // delivers the result.
        Thread.sleep(300);
        Screens.idle();
        assertEquals(3, activity.page);

        server = Screens.server();
        scrollToTheEnd();
        // With the server back, the request for page 3 ends with "No more", and page still reads
        // 3.
        Screens.idleUntil(() -> "No more".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, activity.page);
        ShadowToast.reset();
        scrollToTheEnd();
        Screens.idle();
        // After "No more", a further scroll to the end shows no toast, so no new request is made.
        assertEquals(0, ShadowToast.shownToastCount());

        Screens.pullToRefresh(refresh);
        // Refresh reloads page 1 alone (10 rows) and sets page to 2, and scrolling then loads page
        // 2 again.
        Screens.idleUntil(() -> !refresh.isRefreshing());
        assertEquals(10, rows());
        assertEquals(2, activity.page);
        scrollToTheEnd();
        Screens.idleUntil(() -> rows() == 12);

        server.stop();
        server = null;
        // With no server, the reopened screen shows the 10 cached rows at once; the refresh fails
        // and leaves page at 1.
        open();
        assertEquals(10, rows());
        Screens.pullToRefresh(refresh);
        Screens.idleUntil(() -> !refresh.isRefreshing());
        assertEquals(1, activity.page);
    }

    @Test
    public void aRowsButtonOpensTheInstalledAppOrItsDownloadPage() throws Exception {
        server = Screens.server();
        open();
        Screens.idleUntil(() -> rows() == 10);
        // The store link is a VIEW intent, so a handler for https must be installed for it to
        // resolve.
        Screens.installBrowser();
        // Called only to scroll row 1 into view and lay it out.
        rowText(1, "app_name");
        list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(DynamicLoader.getInstance(activity).getId("download_btn")).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.clock",
                Screens.nextStarted().getDataString());

        // After a launcher activity is added for the package, rebinding changes that row's button
        // to "Open", and the button then starts the app's launcher intent.
        Screens.install("com.example.flashlight");
        list.getAdapter().notifyDataSetChanged();
        assertEquals("Open", rowText(2, "download_btn"));
        list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(DynamicLoader.getInstance(activity).getId("download_btn")).performClick();
        Intent started = Screens.nextStarted();
        assertEquals("com.example.flashlight", started.getComponent().getPackageName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
