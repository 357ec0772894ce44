/*
 * Settings screen: onCreate sets the audio and notification check boxes from UserPreferences, and
 * changes to them go to listeners that receive this activity. Clickable rows open the
 * still-wallpaper and similar-wallpaper screens, launch another app or open its store page, reset
 * the preferences, or open the About screen. Each row click sends an analytics event. onCreate
 * reads the check boxes that findViews assigns, so it relies on the base onCreate having already
 * run findViews.
 */
package com.xw.wallpaper.free;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.utils.CommUtils;
import com.xw.wallpaper.utils.UserPreferences;

public class SettingsActivity extends BaseTitleActivity {
    private TextView normalWallpaperText, magicalFingerText, similarWallpapersText,
            resetText, aboutText;
    private CheckBox audioCheckBox, notificationCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(loader.getString("settings"));
        giftButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        showBackButtonOnly();
        audioCheckBox.setChecked(UserPreferences.isAudioCheck(context));
        notificationCheckBox.setChecked(UserPreferences.isNotificationCheck(context));
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        setContentView(loader.getLayout("settings_activity"));
    }

    @Override
    protected void findViews() {
        super.findViews();
        audioCheckBox = (CheckBox) findViewById(loader.getId("checkBox_audio"));
        notificationCheckBox = (CheckBox) findViewById(loader.getId("checkBox_notification"));
        normalWallpaperText = (TextView) findViewById(loader.getId("textView_normal_wallpaper"));
        magicalFingerText = (TextView) findViewById(loader.getId("textView_magical_finger"));
        similarWallpapersText = (TextView) findViewById(loader.getId("textView_similar_wallpapers"));
        resetText = (TextView) findViewById(loader.getId("textView_reset_to_defaults"));
        aboutText = (TextView) findViewById(loader.getId("textView_about"));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        normalWallpaperText.setOnClickListener(this);
        magicalFingerText.setOnClickListener(this);
        similarWallpapersText.setOnClickListener(this);
        resetText.setOnClickListener(this);
        aboutText.setOnClickListener(this);

        // Each listener gets this activity, so it can act on the screen when a box is toggled.
        audioCheckBox.setOnCheckedChangeListener(new SettingsAudioCheckedListener(this));
        notificationCheckBox.setOnCheckedChangeListener(new SettingsNotificationCheckedListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == normalWallpaperText) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("SettingsEvents").setAction("Click").setLabel("CreateStillWallpaper").build());
            startActivity(new Intent(context, NomalWallpaperActivity.class));
        } else if (v == similarWallpapersText) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("SettingsEvents").setAction("Click").setLabel("SimilarWallpapers").build());
            startActivity(new Intent(context, RecommendWallpapersActivity.class));
        } else if (v == magicalFingerText) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("SettingsEvents").setAction("Click").setLabel("MagicalFinger").build());
            // If that package is installed it is launched; otherwise the store page is opened only
            // when some activity can handle the intent, and the click does nothing if none can.
            if (CommUtils.existApp(context, "com.magic.finger.gp")) {
                CommUtils.startApp(context, "com.magic.finger.gp");
            } else {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.magic.finger.gp&referrer=utm_source%3DSinglewallpaper%26utm_medium%3D100001");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (CommUtils.isIntentAvailable(context, intent)) {
                    startActivity(intent);
                }
            }
        } else if (v == resetText) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("SettingsEvents").setAction("Click").setLabel("Reset").build());
            // The defaults are audio on and notifications off. The preferences are saved first,
            // then the boxes are updated. setChecked calls the bound check listeners when the
            // state changes, so they also see the reset values.
            UserPreferences.saveNotificationCheck(context, false);
            UserPreferences.saveAudioCheck(context, true);
            audioCheckBox.setChecked(true);
            notificationCheckBox.setChecked(false);
            Toast.makeText(context, loader.getString("defaults_success"), Toast.LENGTH_SHORT).show();
        } else if (v == aboutText) {
            // Unlike the other rows, this one starts the screen before sending its event.
            startActivity(new Intent(context, AboutActivity.class));
            tracker.send(new HitBuilders.EventBuilder().setCategory("SettingsEvents").setAction("Click").setLabel("About us").build());
        } else if (v == backButton) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("SettingsEvents").setAction("Click").setLabel("Back").build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("SettingsPage");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
