/*
 * Pull-to-refresh handler for RecommendWallpapersActivity. When online it reloads recommendations
 * for this app's package from page 1; offline it cancels the refresh and shows a toast.
 */
package com.xw.wallpaper.free;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.xw.wallpaper.request.ApiUrls;
import com.xw.wallpaper.utils.CommUtils;

class RecommendWallpapersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecommendWallpapersActivity activity;

    RecommendWallpapersRefreshListener(RecommendWallpapersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!CommUtils.isNetworkAvailable(activity.context)) {
            // The spinner is stopped here because no request is sent on this path.
            activity.refreshLayout.setRefreshing(false);
            Toast.makeText(activity.context,
                    activity.loader.getString("network_unavailable"),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Resetting page to 1 and re-enabling auto-load before the fetch lets paging restart
            // from the top of the list.
            activity.page = 1;
            activity.wallpaperList.setAutoLoadMoreEnable(true);
            ApiUrls.fetchRecommendList(activity.context,
                    activity.page,
                    activity,
                    activity.context.getPackageName());
        }
    }
}
