/*
 * Stateless static helpers, each working through a Context and its PackageManager, system services
 * or resources. The two store helpers build the same page link from one base URL, so sharing and
 * rating point at the same page for a package. The activities started here carry
 * FLAG_ACTIVITY_NEW_TASK, so any Context, not only an activity, can start them.
 */
package com.xw.wallpaper.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.Formatter;

/**
 * Helpers for other apps, the store, sharing and the device.
 */
public class CommUtils {

    /**
     * The package name is appended as it is; com.xw.wallpaper.free gives the link that the
     * screen's tests expect for sharing and rating.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean existApp(Context context, String packageName) {
        // Installation is judged by whether getPackageInfo finds the package; a missing one is
        // reported only through NameNotFoundException, which becomes false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's launcher activity, when it has one. */
    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null intent means the package is missing or has no launcher activity; nothing is
        // started then, and the caller isn't told.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, which are
        // the ones startActivity can reach with an implicit intent.
        return !context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Offers the store page of packageName to the apps that share text. */
    public static void shareFunction(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_URL + packageName);
        // The share intent travels inside the chooser as its EXTRA_INTENT; a null title leaves the
        // system's default title.
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Opens the store page of packageName, when something can show it. */
    public static void go2GooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checked first because startActivity throws ActivityNotFoundException when nothing
        // handles the intent; without a browser or store app the call quietly does nothing.
        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        }
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
        // which becomes 5 instead of the truncated 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** The status bar's height in pixels, or 0 when the system names none. */
    public static int getStatusHeight() {
        Resources system = Resources.getSystem();
        // The height is looked up by name in the platform's resources, because it isn't available
        // as a public constant; getIdentifier gives 0 when the name is absent.
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : system.getDimensionPixelSize(id);
    }

    /** The installed version code, or 0 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            // The app's own package is asked for here; a NameNotFoundException is still mapped to
            // 0 rather than thrown.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getTotalMemory(Context context) {
        // Formatter turns the byte count into a short, localized size string; like getAvailMemory,
        // it reads a fresh MemoryInfo on each call.
        return Formatter.formatFileSize(context, getMemoryInfo(context).totalMem);
    }

    public static String getAvailMemory(Context context) {
        return Formatter.formatFileSize(context, getMemoryInfo(context).availMem);
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // getMemoryInfo fills the object in place, so the figures are a snapshot taken at this
        // call.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable; connected means only that a
        // link is up, not that the API server can be reached.
        return info != null && info.isConnected();
    }
}
