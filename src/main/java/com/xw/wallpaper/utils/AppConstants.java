/*
 * Defines shared string constants and nothing else: labels for actions and on/off states, page
 * names, event-group names, a few identifier values, and three directory paths. The paths are
 * computed once, when the class is first loaded, from the external storage root, and the two
 * subfolders sit under the main folder.
 */
package com.xw.wallpaper.utils;

import android.os.Environment;

import java.io.File;

public class AppConstants {
    /**
     * Each constant carries its meaning only through its text; ON and OFF, for example, are the
     * words On and Off rather than booleans, so editing a spelling changes every value stored or
     * compared through it.
     */
    public static final String LIKE_US = "Likeus";
    public static final String SHARE = "Share";
    public static final String RATE_US = "Rateus";
    public static final String FEEDBACK = "Feedback";

    public static final String DISPLAY_LOGO = "DisplayLogo";
    public static final String AUDIO = "Audio";
    public static final String CREATE_STILL_WALLPAPER = "CreateStillWallpaper";
    public static final String SIMILAR_WALLPAPERS = "SimilarWallpapers";
    public static final String RESET = "Reset";
    public static final String ABOUT_US = "About us";
    public static final String BACK = "Back";
    public static final String SAVE = "Save";
    public static final String SETTINGS = "Settings";
    public static final String SET_WALLPAPER = "SetWallpaper";
    public static final String NOTIFICATION = "Notification";
    public static final String MAGICAL_FINGER = "MagicalFinger";
    public static final String CLICK = "Click";
    public static final String ON = "On";
    public static final String OFF = "Off";
    public static final String DOWNLOAD = "Download";
    public static final String SHOW = "Show";
    public static final String OPEN = "Open";
    /**
     * Holds the same text as SHARE, so the two constants are equal by value and cannot be told
     * apart once passed on as strings.
     */
    public static final String SHARE_ACTION = "Share";

    public static final String PACKAGE_NAME = "com.sampledev";

    public static final String FACEBOOK_PLACEMENT_ID = "YOUR_PLACEMENT_ID";
    public static final String WALLPAPER_DETAIL_APP_KEY = "wallpaper_detail_app";


    public static final String ANALYTICS_TRACKING_ID = "YOUR_TRACKING_ID";

    public static final String MAIN_PAGE ="MainPage";
    public static final String MORE_APPS_PAGE ="MoreAppsPage";
    public static final String SETTINGS_PAGE ="SettingsPage";
    public static final String SET_WALLPAPER_PAGE ="SetWallpaperPage";
    public static final String STILL_WALLPAPER_PAGE="StillWallpaperPage";
    public static final String SIMILAR_WALLPAPER_PAGE="SimilarWallpaperPage";
    /**
     * This is SIMILAR_WALLPAPER_PAGE followed by a slash, so appending a value x gives
     * SimilarWallpaperPage/x.
     */
    public static final String SIMILAR_WALLPAPER_PAGE_PREFIX ="SimilarWallpaperPage/";

    public static final String MAGIC_FINGER_PAGE="MagicFingerPage";
    public static final String MAIN_PAGE_EVENTS = "MainPageEvents";
    public static final String MORE_VERT_EVENTS = "MoreVertEvents";
    public static final String SETTINGS_EVENTS = "SettingsEvents";
    public static final String STILL_WALLPAPER_EVENTS = "StillWallpaperEvents";
    public static final String SET_WALLPAPER_EVENTS = "SetWallpaperEvents";
    public static final String SIMILAR_WALLPAPER_EVENTS = "SilimarWallpaperEvents";
    public static final String MORE_APPS_EVENTS = "MoreAppsEvents";
    public static final String MAGIC_FINGER_EVENTS = "MagicFingerEvents";
    public static final String MORE_APPS = "MoreApps";
    public static final String MORE_VERT = "MoreVert";

    public static final String UPDATE = "Update";

    /**
     * For a storage root of /sdcard this is /sdcard/LiveWallpaper, STATIC_WALLPAPER_DIR is
     * /sdcard/LiveWallpaper/StaticWallpaper and ZIPS_DIR is /sdcard/LiveWallpaper/Zips; none of
     * them follow later storage changes.
     */
    public static final String LIVE_WALLPAPER_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"LiveWallpaper";
    /**
     * Must stay below LIVE_WALLPAPER_DIR: static fields initialise in textual order, and reading
     * that field by simple name before its declaration does not compile.
     */
    public static final String STATIC_WALLPAPER_DIR = LIVE_WALLPAPER_DIR+File.separator+"StaticWallpaper";
    public static final String ZIPS_DIR = LIVE_WALLPAPER_DIR+File.separator+"Zips";
}
