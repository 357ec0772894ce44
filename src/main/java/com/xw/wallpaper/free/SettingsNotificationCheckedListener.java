/*
 * Writes the settings screen's notification switch to UserPreferences on every flip, through the
 * activity's context field, which must already be set when the first change arrives.
 */
package com.xw.wallpaper.free;

import android.widget.CompoundButton;

import com.xw.wallpaper.utils.UserPreferences;

class SettingsNotificationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SettingsNotificationCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only persists the notification choice; nothing is tracked.
        UserPreferences.saveNotificationCheck(activity.context, isChecked);
    }
}
