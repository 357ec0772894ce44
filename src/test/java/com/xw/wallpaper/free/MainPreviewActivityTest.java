package com.xw.wallpaper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainPreviewActivityTest {

    private ApiServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static void chooseFromMenu(MainActivity activity, int item) {
        ((ListView) activity.popupWindow.getContentView()).performItemClick(null, item, item);
    }

    @Test
    public void startFetchesTheLatestVersionAndTheAdSwitches() throws Exception {
        server = Screens.server();
        MainActivity activity = Screens.open(MainActivity.class);
        Screens.idleUntil(() -> activity.updateInfo != null && activity.adContainer.getVisibility() == View.GONE);
        assertEquals(2, activity.updateInfo.product_version_code);
        // The Facebook banner had no fill, so the AdMob banner replaced it, and had none either.
        assertEquals(View.GONE, activity.googleAdView.getVisibility());
        SharedPreferences saved = activity.getSharedPreferences("preferences_user", Context.MODE_PRIVATE);
        assertTrue(saved.getBoolean("show_advs", false));
        assertTrue(saved.getBoolean("show_menu_advs", false));

        Screens.installBrowser();
        chooseFromMenu(activity, 1);
        Intent store = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.xw.wallpaper.free", store.getDataString());
    }

    @Test
    public void adMobAloneLoadsTheAdMobBannerAndAnUpToDateAppSaysSo() throws Exception {
        JSONObject data = ApiServer.readData().put("show_fb_ad", false).put("product_version_code", 1);
        server = Screens.server(data);
        MainActivity activity = Screens.open(MainActivity.class);
        Screens.idleUntil(() -> activity.updateInfo != null);
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertEquals(View.GONE, activity.googleAdView.getVisibility());
        assertTrue(activity.getSharedPreferences("preferences_user", Context.MODE_PRIVATE).getBoolean("show_menu_advs", false));

        chooseFromMenu(activity, 1);
        assertNull(Screens.nextStarted());
        assertEquals("The latest version", ShadowToast.getTextOfLatestToast());
    }
}
