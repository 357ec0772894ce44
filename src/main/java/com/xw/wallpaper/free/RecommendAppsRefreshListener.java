/*
 * Pull-to-refresh handler for RecommendAppsActivity. It reloads the app list from its first page
 * and passes the activity as the response callback, so results arrive where paging results do.
 */
package com.xw.wallpaper.free;

import android.support.v4.widget.SwipeRefreshLayout;

import com.xw.wallpaper.request.ApiUrls;

class RecommendAppsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecommendAppsActivity activity;

    RecommendAppsRefreshListener(RecommendAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1, with auto-loading back on, before fetching.
        activity.page = 1;
        activity.loadMoreList.setAutoLoadMoreEnable(true);
        ApiUrls.fetchAppList(activity.context, activity.page, activity);
    }
}
