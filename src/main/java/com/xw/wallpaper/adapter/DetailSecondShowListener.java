/*
 * Handles clicks on the second wallpaper image in a detail row: it opens
 * WallpaperDetailPreviewActivity for that item and then logs a Show event on the adapter's
 * tracker.
 */
package com.xw.wallpaper.adapter;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.free.WallpaperDetailPreviewActivity;
import com.xw.wallpaper.model.WallpaperInfoItem;

class DetailSecondShowListener implements View.OnClickListener {
    final WallpaperInfoItem item;
    final WallpaperDetailAdapter adapter;


    DetailSecondShowListener(final WallpaperDetailAdapter adapter, final WallpaperInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WallpaperDetailPreviewActivity.class);
        // The whole item goes into the wallpaper_detail_app extra, so WallpaperInfoItem has to be
        // Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("wallpaper_detail_app", item);
        adapter.context.startActivity(intent);
        // The Show event is sent only after startActivity returns without throwing.
        adapter.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("SilimarWallpaperEvents")
                .setAction("Show")
                .setLabel(item.product_name)
                .build());
    }
}
