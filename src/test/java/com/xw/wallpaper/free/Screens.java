/*
 * Opens activities under Robolectric and runs the main looper on its clock. It also stands in for
 * the outside world: the API server, installed apps, a lost network and a user's pull to refresh.
 * open keeps each ActivityController in a weak map keyed by its activity, so pauseAndResume and
 * close work only on activities opened here. idleUntil combines real sleeps, which give worker
 * threads and the server time to answer, with looper runs that deliver what those threads post
 * back.
 */
package com.xw.wallpaper.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.xw.wallpaper.utils.DynamicLoader;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import stub.server.ApiServer;

/**
 * Opens screens as Android would and lets the main looper run.
 * <p>
 * Frames run on the clock, a frame each 15 ms as on a device: the preview screens' layout
 * listeners ask for a new layout on every layout, which a host that runs frames back to back
 * never finishes.
 */
public class Screens {

    /**
     * The weak keys let finished activities be collected. get returns null for an activity not
     * opened through open, and the lifecycle calls then throw a NullPointerException.
     */
    private static final Map<Activity, ActivityController<?>> opened = new WeakHashMap<>();

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The choreographer is paused before setup, so even the first layout waits for the clock.
        ShadowChoreographer.setPaused(true);
        // setClass keeps the intent's action, data and extras, so an intent taken from nextStarted
        // opens its target with everything the caller put in.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.put(controller.get(), controller);
        // Runs work posted during create, start and resume before the activity is returned.
        idle();
        return controller.get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Runs the main looper over the next 100 ms. */
    public static void idle() {
        // At one frame per 15 ms, each call runs about six frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs the main looper until done, as work on other threads posts back, then lays out what
     * changed; fails after 10 s.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // There are at most 200 rounds of 50 ms real sleep, giving the 10 s limit. Each round also
        // moves the looper clock 100 ms, so posted delays pass twice as fast as real time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
        // One more run after the condition holds lays out and draws the change.
        idle();
    }

    /** The API server stand-in, on the address of the app's api_server setting. */
    public static ApiServer server(JSONObject data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the port of the api_server address is passed to ApiServer.
        String address = app.getString(DynamicLoader.getInstance(app).getString("api_server"));
        return new ApiServer(data, Uri.parse(address).getPort()).start();
    }

    public static ApiServer server() throws Exception {
        return server(ApiServer.readData());
    }

    private static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Installs an app with a launcher activity. */
    public static void install(String packageName) {
        // The launcher activity is named by adding ".Main" to the package. addActivityIfNotPresent
        // keeps a second install from adding the activity twice.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packages().addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages().addIntentFilterForActivity(launcher, filter);
    }

    /** Installs an app whose activity handles the action, for data of the given schemes. */
    public static void installHandler(String action, String... schemes) {
        // All handlers share one package and are named by their action, so each action has a
        // single handler component.
        ComponentName handler = new ComponentName("com.example.handler", "com.example.handler." + action);
        packages().addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        // Implicit startActivity resolves only to activities whose filter has CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        packages().addIntentFilterForActivity(handler, filter);
    }

    /** Installs a browser, which opens http and https links. */
    public static void installBrowser() {
        installHandler(Intent.ACTION_VIEW, "http", "https");
    }

    public static void goOffline() {
        // A null active network is how code that reads getActiveNetworkInfo sees being offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Pulls the list down, as a user does, to its refresh listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is private in SwipeRefreshLayout, so reflection reads it. The spinner is
        // set first, as the gesture would set it, and onRefresh runs synchronously, so callers can
        // check isRefreshing as soon as this returns.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Leaves the screen and comes back to it. */
    public static void pauseAndResume(Activity activity) {
        opened.get(activity).pause().resume();
    }

    public static void close(Activity activity) {
        opened.get(activity).pause().stop().destroy();
    }

    public static Intent nextStarted() {
        // Each call takes the oldest queued started intent and removes it; it returns null when
        // none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
