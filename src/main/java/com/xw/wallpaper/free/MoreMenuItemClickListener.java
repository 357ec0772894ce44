/*
 * Handles taps in the overflow popup menu of any BaseTitleActivity, dispatching on the position of
 * the tapped row. Each of the six handled positions first sends a MoreVertEvents analytics event.
 * It then opens settings, checks for an update, opens a page URL, shares the app, opens the store
 * listing, or composes a feedback mail. Whatever the position, the popup is dismissed at the end.
 */
package com.xw.wallpaper.free;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.utils.CommUtils;

class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final BaseTitleActivity activity;

    MoreMenuItemClickListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Positions are tied to the menu's row order; an index outside 0 to 5 sends no event and
        // only dismisses the popup.
        switch (index) {
            case 0:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("MoreVertEvents")
                        .setAction("Click").setLabel("Settings").build());
                Intent intent = new Intent(activity.context, SettingsActivity.class);
                activity.startActivity(intent);
                break;
            case 1:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("MoreVertEvents")
                        .setAction("Click").setLabel("Update").build());
                // An update is only offered when update info has been loaded and its version code
                // is above the installed one; with no info yet, or with an equal or lower code,
                // the user is told this is the latest version.
                if (activity.updateInfo != null
                        && CommUtils.getVersionCode(activity.context) < activity.updateInfo.product_version_code) {
                    CommUtils.go2GooglePlay(activity.context, activity.context.getPackageName());
                } else {
                    Toast.makeText(activity.context, "The latest version", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("MoreVertEvents")
                        .setAction("Click").setLabel("Likeus").build());
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.facebookUrl));
                // FLAG_ACTIVITY_NEW_TASK launches the viewer as a new task rather than inside this
                // activity's task.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
                break;
            case 3:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("MoreVertEvents")
                        .setAction("Click").setLabel("Share").build());
                CommUtils.shareFunction(activity.context, activity.context.getPackageName());
                break;
            case 4:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("MoreVertEvents")
                        .setAction("Click").setLabel("Rateus").build());
                CommUtils.go2GooglePlay(activity.context, activity.getPackageName());
                break;
            case 5:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("MoreVertEvents")
                        .setAction("Click").setLabel("Feedback").build());
                // The subject is the string resource resolved by name through the loader, followed
                // by a tab and the word Feedback.
                String subject = activity.getResources().getString(activity.loader.getString("easy3d_wallpaper_s")) + "\t Feedback";
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
                mailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The body packs device details into one comma-separated line of key:value pairs,
                // so the report identifies the app, device, OS and memory state.
                mailIntent.putExtra(Intent.EXTRA_TEXT,
                        "package_name:" + activity.context.getPackageName()
                                + ",dev_model: " + Build.MODEL
                                + ",os_sdk:" + Build.VERSION.SDK_INT
                                + ",os_ver:" + Build.VERSION.RELEASE
                                + ",imei:" + CommUtils.getDeviceID(activity.context)
                                + ",total_memory:" + CommUtils.getTotalMemory(activity.context)
                                + ",avail_memory:" + CommUtils.getAvailMemory(activity.context));
                // Without an app that handles mailto: intents, nothing is started and the tap is
                // silently dropped.
                if (CommUtils.isIntentAvailable(activity.context, mailIntent)) {
                    activity.startActivity(mailIntent);
                }

                break;
        }
        activity.popupWindow.dismiss();
    }
}
