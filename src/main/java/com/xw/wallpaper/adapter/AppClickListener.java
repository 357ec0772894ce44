/*
 * Handles clicks on an app row's button. If the app's package is installed it launches the app;
 * otherwise it opens the item's download_url with an ACTION_VIEW intent. A MoreAppsEvents hit
 * (Open or Download), labeled with the app name, goes to the adapter's tracker only after an app
 * or activity has actually been started.
 */
package com.xw.wallpaper.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.model.AppInfoItem;
import com.xw.wallpaper.utils.CommUtils;

class AppClickListener implements View.OnClickListener {
    /**
     * Captured when the row is bound, so the click acts on the item shown at that time.
     */
    final AppInfoItem item;
    final AppListAdapter adapter;


    AppClickListener(final AppListAdapter adapter, final AppInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(CommUtils.existApp(adapter.context, item.product_package_name)) {
            CommUtils.startApp(adapter.context, item.product_package_name);
            adapter.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MoreAppsEvents")
                    .setAction("Open")
                    .setLabel(item.name)
                    .build());
        } else {
            Uri uri = Uri.parse(item.download_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When no installed activity can resolve the URL, the click starts nothing and sends
            // no event.
            if(CommUtils.isIntentAvailable(adapter.context, intent)) {
                adapter.context.startActivity(intent);
                adapter.tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MoreAppsEvents")
                        .setAction("Download")
                        .setLabel(item.name)
                        .build());
            }
        }
    }
}
