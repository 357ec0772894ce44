/*
 * Load-more callback for RecommendWallpapersActivity. It checks connectivity, then requests
 * recommended wallpapers for this app's own package, using the page in activity.page.
 */
package com.xw.wallpaper.free;

import android.widget.Toast;

import com.xw.wallpaper.request.ApiUrls;
import com.xw.wallpaper.utils.CommUtils;
import com.xw.wallpaper.view.LoadMoreRecyclerView;

class RecommendWallpapersLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {
    final RecommendWallpapersActivity activity;

    RecommendWallpapersLoadMoreListener(RecommendWallpapersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (!CommUtils.isNetworkAvailable(activity.context)) {
            // Without a network, the load-more state is closed through notifyMoreFinish so the
            // list is not left waiting, and a toast explains why.
            activity.wallpaperList.notifyMoreFinish();
            Toast.makeText(activity.context,
                    activity.loader.getString("network_unavailable"),
                    Toast.LENGTH_SHORT).show();
        } else {
            ApiUrls.fetchRecommendList(activity.context,
                    activity.page,
                    activity,
                    activity.context.getPackageName());
        }
    }
}
