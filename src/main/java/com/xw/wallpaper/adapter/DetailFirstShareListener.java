/*
 * Handles the share button of the first wallpaper in a detail row: it passes the item's package
 * name to CommUtils.shareFunction, then logs a Share event labeled with the product name on the
 * adapter's tracker.
 */
package com.xw.wallpaper.adapter;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.model.WallpaperInfoItem;
import com.xw.wallpaper.utils.CommUtils;

class DetailFirstShareListener implements View.OnClickListener {
    final WallpaperInfoItem item;
    final WallpaperDetailAdapter adapter;


    DetailFirstShareListener(final WallpaperDetailAdapter adapter, final WallpaperInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only the package name is passed to the share helper.
        CommUtils.shareFunction(adapter.context, item.package_name);
        adapter.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("SilimarWallpaperEvents")
                .setAction("Share")
                .setLabel(item.product_name)
                .build());
    }
}
