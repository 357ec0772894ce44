/*
 * Click handler for MagicActivity that opens a fixed store link through an ACTION_VIEW intent and
 * logs the click to the activity's tracker.
 */
package com.xw.wallpaper.free;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.utils.CommUtils;

class MagicalFingerClickListener implements View.OnClickListener {
    final MagicActivity activity;

    MagicalFingerClickListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.magic.finger.gp&referrer=utm_source%3DDIY%2520Wallpaper%26utm_medium%3D100001");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The intent is only started, and the event only sent, when some installed app can resolve
        // it; otherwise the click does nothing.
        if (CommUtils.isIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
            activity.tracker.send(new HitBuilders.EventBuilder().setCategory("MagicFingerEvents").setAction("Click").setLabel("MagicalFinger").build());
        }
    }
}
