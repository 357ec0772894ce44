/*
 * Load-more callback for WallpaperDetailPreviewActivity. It fetches related wallpapers for the
 * shown wallpaper's package, page by page through activity.pageIndex.
 */
package com.xw.wallpaper.free;

import android.widget.Toast;

import com.xw.wallpaper.request.ApiUrls;
import com.xw.wallpaper.utils.CommUtils;
import com.xw.wallpaper.view.LoadMoreRecyclerView;

class WallpaperDetailLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {
    final WallpaperDetailPreviewActivity activity;

    WallpaperDetailLoadMoreListener(WallpaperDetailPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // When offline, the pending load is closed with notifyMoreFinish and a toast is shown.
        if (!CommUtils.isNetworkAvailable(activity.context)) {
            activity.recyclerView.notifyMoreFinish();
            Toast.makeText(activity.context,
                    activity.loader.getString("network_unavailable"),
                    Toast.LENGTH_SHORT).show();
        } else if(activity.wallpaperInfo != null) {
            // Without wallpaper info there is no package to query, so nothing is requested.
            ApiUrls.fetchRecommendList(activity.context, activity.pageIndex, activity, activity.wallpaperInfo.package_name);
        }
    }
}
