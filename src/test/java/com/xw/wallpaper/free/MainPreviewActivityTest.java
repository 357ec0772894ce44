/*
 * Exercises the main preview screen with Robolectric: clicks its buttons and menu items, then
 * reads the intents it started through the Screens helper, which gives null when nothing started.
 * Tests that need replies start a local ApiServer stub and idle until the screen's fields show the
 * fetched state, and tearDown stops the stub after each test. Native graphics mode makes real
 * pixels available, so the gift button's red spot can be checked by drawing it.
 */
package com.xw.wallpaper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.xw.wallpaper.utils.DynamicLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPreviewActivityTest {

    /**
     * Set only by the tests that need the API; it stays null otherwise, which tearDown allows for.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Items are clicked on the popup's ListView directly by index, so the menu need not be
     * showing; the tests use 0 for settings, 1 for the version check, 2 for the like page, 3 for
     * share, 4 for rate and 5 for feedback.
     */
    private static void chooseFromMenu(MainActivity activity, int item) {
        ((ListView) activity.popupWindow.getContentView()).performItemClick(null, item, item);
    }

    private static View view(MainActivity activity, String id) {
        // Ids are looked up by name through DynamicLoader, the same way the screen finds its own
        // views.
        return activity.findViewById(DynamicLoader.getInstance(activity).getId(id));
    }

    @Test
    public void setWallpaperOpensThePickerOnThisAppsWallpaperAndWorksAgainOnResume() throws Exception {
        // Without a handler for the change action the screen would take its fallback path, as the
        // next test shows.
        Screens.installHandler(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        MainActivity activity = Screens.open(MainActivity.class);
        View setWallpaper = view(activity, "set_wallpaper");
        setWallpaper.performClick();
        Intent picker = Screens.nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(activity, DynamicWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The button stays unclickable after the click, so repeat taps start nothing, and only a
        // pause and resume make it clickable again.
        assertFalse(setWallpaper.isClickable());
        Screens.pauseAndResume(activity);
        assertTrue(setWallpaper.isClickable());
    }

    @Test
    public void setWallpaperFallsBackToTheChooserAndStartsNothingWhenNothingHandlesIt() throws Exception {
        MainActivity activity = Screens.open(MainActivity.class);
        view(activity, "set_wallpaper").performClick();
        // With no handler for either wallpaper action nothing is started; once the chooser action
        // has a handler, the same click falls back to it.
        assertNull(Screens.nextStarted());

        Screens.installHandler(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        Screens.pauseAndResume(activity);
        view(activity, "set_wallpaper").performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, Screens.nextStarted().getAction());
    }

    @Test
    public void diyOpensTheCompanionAppOrElseTheMagicScreen() throws Exception {
        MainActivity activity = Screens.open(MainActivity.class);
        // The companion package isn't installed yet, so DIY opens MagicActivity instead.
        view(activity, "diy_wallpaper").performClick();
        Intent magic = Screens.nextStarted();
        assertEquals(MagicActivity.class.getName(), magic.getComponent().getClassName());

        MagicActivity magicScreen = Screens.open(MagicActivity.class, magic);
        magicScreen.magicImageView.performClick();
        // Without a browser the store link has nowhere to go and nothing starts; after
        // installBrowser it opens, and the trailing & shows that extra query parameters follow the
        // package name.
        assertNull(Screens.nextStarted());
        Screens.installBrowser();
        magicScreen.magicImageView.performClick();
        assertTrue(Screens.nextStarted().getDataString().startsWith(
                "https://play.google.com/store/apps/details?id=com.magic.finger.gp&"));
        magicScreen.backImageView.performClick();
        assertTrue(magicScreen.isFinishing());

        // Once the companion package exists, DIY launches it directly instead of the magic screen.
        Screens.install("com.magic.finger.gp");
        view(activity, "diy_wallpaper").performClick();
        assertEquals("com.magic.finger.gp", Screens.nextStarted().getComponent().getPackageName());
    }

    private static boolean tipShown(MainActivity activity) {
        // Draws the button into a bitmap and samples the centre of where the spot would be, an
        // eighth of the width in from the right edge and down from the top; a 64 pixel button is
        // sampled at (56, 8).
        Bitmap drawn = Bitmap.createBitmap(activity.giftButton.getWidth(), activity.giftButton.getHeight(), Bitmap.Config.ARGB_8888);
        activity.giftButton.draw(new Canvas(drawn));
        int radius = drawn.getWidth() / 8;
        return drawn.getPixel(drawn.getWidth() - radius, radius) == Color.RED;
    }

    @Test
    public void giftOpensTheRecommendedAppsAndItsTipShowsUntilThenInThisRun() throws Exception {
        MainActivity activity = Screens.open(MainActivity.class);
        // The tip shows on a new screen, is gone after the gift click and a resume, and shows
        // again on a newly opened screen.
        assertTrue(tipShown(activity));
        activity.giftButton.performClick();
        assertEquals(RecommendAppsActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.pauseAndResume(activity);
        assertFalse(tipShown(activity));

        Screens.close(activity);
        assertTrue(tipShown(Screens.open(MainActivity.class)));
    }

    @Test
    public void moreMenuOpensSettingsLikeUsShareRateUsAndFeedback() throws Exception {
        MainActivity activity = Screens.open(MainActivity.class);
        // Share and rate both use this store page for the app's own package.
        String store = "https://play.google.com/store/apps/details?id=com.xw.wallpaper.free";
        chooseFromMenu(activity, 0);
        assertEquals(SettingsActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        chooseFromMenu(activity, 2);
        assertEquals(activity.facebookUrl, Screens.nextStarted().getDataString());
        chooseFromMenu(activity, 3);
        Intent shared = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store, shared.getStringExtra(Intent.EXTRA_TEXT));
        // Rate checks for a handler before starting, so a browser is installed first; share goes
        // through a chooser and needs none.
        Screens.installBrowser();
        chooseFromMenu(activity, 4);
        assertEquals(store, Screens.nextStarted().getDataString());

        // Without a handler for mailto SENDTO, feedback starts nothing; with one, the mail carries
        // the fixed address, a subject containing a tab, and a body that begins with the package,
        // device model and SDK fields.
        chooseFromMenu(activity, 5);
        assertNull(Screens.nextStarted());
        Screens.installHandler(Intent.ACTION_SENDTO, "mailto");
        chooseFromMenu(activity, 5);
        Intent mail = Screens.nextStarted();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("3D Live Wallpaper\t Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "package_name:com.xw.wallpaper.free,dev_model: " + Build.MODEL + ",os_sdk:"));
        // The popup isn't left showing after these choices.
        assertFalse(activity.popupWindow.isShowing());
    }

    @Test
    public void startFetchesTheLatestVersionAndTheAdSwitches() throws Exception {
        server = Screens.server();
        MainActivity activity = Screens.open(MainActivity.class);
        // Waits for both fetches to finish: the version reply, and the banner chain that ends with
        // the container hidden.
        Screens.idleUntil(() -> activity.updateInfo != null && activity.adContainer.getVisibility() == View.GONE);
        // The stub's default data publishes version 2, which is newer than this build, so menu
        // item 1 opens the store page below; with version 1 in the next test it doesn't.
        assertEquals(2, activity.updateInfo.product_version_code);
        // The Facebook banner had no fill, so the AdMob banner replaced it, and had none either.
        assertEquals(View.GONE, activity.googleAdView.getVisibility());
        // The reply's ad switches are saved in the preferences_user file.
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
        // Starts from the stub's default data, turns the Facebook ad off and lowers the published
        // version to 1.
        JSONObject data = ApiServer.readData().put("show_fb_ad", false).put("product_version_code", 1);
        server = Screens.server(data);
        MainActivity activity = Screens.open(MainActivity.class);
        Screens.idleUntil(() -> activity.updateInfo != null);
        // The container stays visible for the AdMob banner, but the banner view stays gone, since
        // GoogleAdListener shows it only after a successful load.
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertEquals(View.GONE, activity.googleAdView.getVisibility());
        assertTrue(activity.getSharedPreferences("preferences_user", Context.MODE_PRIVATE).getBoolean("show_menu_advs", false));

        chooseFromMenu(activity, 1);
        // An app that is already up to date starts nothing and only shows a toast.
        assertNull(Screens.nextStarted());
        assertEquals("The latest version", ShadowToast.getTextOfLatestToast());
    }
}
