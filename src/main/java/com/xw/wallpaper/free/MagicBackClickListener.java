/*
 * Back button handler for MagicActivity: it finishes the activity, then records a back-click event
 * on the activity's analytics tracker.
 */
package com.xw.wallpaper.free;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class MagicBackClickListener implements View.OnClickListener {
    final MagicActivity activity;

    MagicBackClickListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("MagicFingerEvents").setAction("Click").setLabel("Back").build());
    }
}
