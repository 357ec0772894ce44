/*
 * Handles clicks on the button of the second wallpaper in a detail row, which is bound only when
 * row2 is visible. An installed package is launched; otherwise apk_url is opened with ACTION_VIEW.
 * A SilimarWallpaperEvents Open or Download hit is logged only after something has been started.
 */
package com.xw.wallpaper.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.model.WallpaperInfoItem;
import com.xw.wallpaper.utils.CommUtils;

class DetailSecondActionListener implements View.OnClickListener {
    /**
     * The item in the odd-indexed slot, bound together with the first slot's item by the same
     * onBindViewHolder call.
     */
    final WallpaperInfoItem item;
    final WallpaperDetailAdapter adapter;


    DetailSecondActionListener(final WallpaperDetailAdapter adapter, final WallpaperInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(CommUtils.existApp(adapter.context, item.package_name)) {
            CommUtils.startApp(adapter.context, item.package_name);
            adapter.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("SilimarWallpaperEvents")
                    .setAction("Open")
                    .setLabel(item.product_name)
                    .build());
        } else {
            Uri uri = Uri.parse(item.apk_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When no installed activity can resolve the URL, the click does nothing and sends no
            // event.
            if(CommUtils.isIntentAvailable(adapter.context, intent)) {
                adapter.context.startActivity(intent);
                adapter.tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("SilimarWallpaperEvents")
                        .setAction("Download")
                        .setLabel(item.product_name)
                        .build());
            }
        }
    }
}
