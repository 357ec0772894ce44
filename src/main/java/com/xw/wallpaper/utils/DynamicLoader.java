/*
 * Keeps one instance bound to the application context and turns resource names into ids with
 * Resources.getIdentifier, searching only the app's own package. Every typed getter is the same
 * lookup with a different resource type, so callers pass bare names such as set_wallpaper and must
 * check for a 0 id themselves before using it.
 */
package com.xw.wallpaper.utils;

import android.content.Context;

/**
 * Looks the app's resources up by name, in the app's own package. Each getter gives the
 * resource id (0 when there is none), except getDimen, which gives the dimension in pixels.
 */
public class DynamicLoader {

    private static DynamicLoader instance;

    private final Context context;

    private DynamicLoader(Context context) {
        this.context = context;
    }

    /** One loader for the running application. */
    public static synchronized DynamicLoader getInstance(Context context) {
        // Keeping the application context rather than the caller's lets the shared instance
        // outlive whichever activity first asked for it without holding on to that activity.
        Context application = context.getApplicationContext();
        // A different application context, such as a fresh one in tests, replaces the cached
        // instance so lookups never run against a stale context.
        if (instance == null || instance.context != application) {
            instance = new DynamicLoader(application);
        }
        return instance;
    }

    private int get(String name, String type) {
        // Searching context.getPackageName() means resources of other packages, including the
        // platform's, are never found here.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayout(String name) {
        return get(name, "layout");
    }

    public int getId(String name) {
        return get(name, "id");
    }

    public int getString(String name) {
        return get(name, "string");
    }

    public int getDrawable(String name) {
        return get(name, "drawable");
    }

    public int getColor(String name) {
        return get(name, "color");
    }

    public int getAnim(String name) {
        return get(name, "anim");
    }

    public int getArray(String name) {
        return get(name, "array");
    }

    public int getDimen(String name) {
        // Unlike the other getters, this one resolves the value: an unknown name gives id 0, and
        // getDimensionPixelSize(0) throws Resources.NotFoundException instead of returning 0.
        return context.getResources().getDimensionPixelSize(get(name, "dimen"));
    }
}
