/*
 * Load-more callback for RecommendAppsActivity: it requests the page held in activity.page, and
 * the activity itself receives the response.
 */
package com.xw.wallpaper.free;

import com.xw.wallpaper.request.ApiUrls;
import com.xw.wallpaper.view.LoadMoreRecyclerView;

class RecommendAppsLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {
    final RecommendAppsActivity activity;

    RecommendAppsLoadMoreListener(RecommendAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        ApiUrls.fetchAppList(activity.context, activity.page, activity);
    }
}
