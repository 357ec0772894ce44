/*
 * Tests SettingsActivity's check boxes, which load from and save to UserPreferences, the reset
 * link that restores their defaults, and the links to other screens, to the Play store and to an
 * installed app.
 */
package com.xw.wallpaper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xw.wallpaper.utils.DynamicLoader;
import com.xw.wallpaper.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;

    private View view(String id) {
        return activity.findViewById(DynamicLoader.getInstance(activity).getId(id));
    }

    @Test
    public void theBoxesStartFromAndSaveTheChoicesAndResetRestoresTheDefaults() {
        // Audio is stored as off first, so the box starts unchecked and the reset can be seen to
        // turn it back on.
        UserPreferences.saveAudioCheck(RuntimeEnvironment.getApplication(), false);
        activity = Screens.open(SettingsActivity.class);
        CheckBox audio = (CheckBox) view("checkBox_audio");
        CheckBox notification = (CheckBox) view("checkBox_notification");
        assertFalse(audio.isChecked());
        assertFalse(notification.isChecked());

        // Each click saves the box's new state at once, with no separate save step.
        audio.performClick();
        notification.performClick();
        assertTrue(UserPreferences.isAudioCheck(activity));
        assertTrue(UserPreferences.isNotificationCheck(activity));

        audio.performClick();
        // Reset sets audio on and notification off in both the boxes and UserPreferences, then
        // shows a toast.
        view("textView_reset_to_defaults").performClick();
        assertTrue(audio.isChecked());
        assertFalse(notification.isChecked());
        assertTrue(UserPreferences.isAudioCheck(activity));
        assertFalse(UserPreferences.isNotificationCheck(activity));
        assertEquals("Defaults restored", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLinksOpenTheirScreensOrTheMagicalFingerAppAndBackCloses() {
        activity = Screens.open(SettingsActivity.class);
        view("textView_normal_wallpaper").performClick();
        assertEquals(NomalWallpaperActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        view("textView_about").performClick();
        // About is opened with the intent the link queued, and its back button finishes it.
        AboutActivity about = Screens.open(AboutActivity.class, Screens.nextStarted());
        assertEquals("About", about.titleView.getText().toString());
        about.backButton.performClick();
        assertTrue(about.isFinishing());

        Screens.installBrowser();
        view("textView_magical_finger").performClick();
        // Only the prefix up to "&" is checked, since the link has more query parameters after the
        // package id.
        assertTrue(Screens.nextStarted().getDataString().startsWith(
                "https://play.google.com/store/apps/details?id=com.magic.finger.gp&"));
        // Once com.magic.finger.gp has a launcher activity, the same link launches that app
        // instead of the store.
        Screens.install("com.magic.finger.gp");
        view("textView_magical_finger").performClick();
        assertEquals("com.magic.finger.gp", Screens.nextStarted().getComponent().getPackageName());

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
