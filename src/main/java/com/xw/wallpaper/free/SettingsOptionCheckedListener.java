package com.xw.wallpaper.free;

import android.widget.CompoundButton;

import com.xw.wallpaper.utils.UserPreferences;

class SettingsOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SettingsOptionCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only persists the notification choice; nothing is tracked.
        UserPreferences.saveNotificationCheck(activity.context, isChecked);
    }
}
