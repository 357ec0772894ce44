/*
 * Persists the audio on/off setting from SettingsActivity's switch through UserPreferences. It
 * then logs the change to the tracker as an On or Off SettingsEvents event labelled Audio.
 */
package com.xw.wallpaper.free;

import android.widget.CompoundButton;

import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.utils.UserPreferences;

class SettingsAudioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SettingsAudioCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // The preference is saved before the event is sent, on every change in either direction.
        UserPreferences.saveAudioCheck(activity.context, isChecked);
        if (isChecked) {
            activity.tracker.send(new HitBuilders.EventBuilder().setCategory("SettingsEvents").setAction("On").setLabel("Audio").build());
        } else {
            activity.tracker.send(new HitBuilders.EventBuilder().setCategory("SettingsEvents").setAction("Off").setLabel("Audio").build());
        }
    }
}
