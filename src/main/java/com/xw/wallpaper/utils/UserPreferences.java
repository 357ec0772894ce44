/*
 * Stores user settings and cached recommendation lists in one private SharedPreferences file named
 * preferences_user. Booleans are written directly, while the two ArrayLists are turned into Base64
 * text by Java serialization in encodeObject and read back by decodeObject, so their element
 * classes must be Serializable and still match what was written. Every writer does nothing for a
 * null Context and commits synchronously. Readers return a fixed default when the Context is null
 * or the key is missing.
 */
package com.xw.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.xw.wallpaper.model.AppInfoItem;
import com.xw.wallpaper.model.WallpaperInfoItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 描述：存储用户相关的信息
 */
public class UserPreferences {

    // 使用SharedPreferences存储用户信息的文件名
    private static final String PREFS_NAME = "preferences_user";
    /**
     * The two recommend keys hold Base64 strings; the other keys hold booleans.
     */
    private static final String KEY_RECOMMEND_APPS = "recommend_apps";
    private static final String KEY_RECOMMEND_WALLPAPERS = "recommend_wallpapers";
    private static final String KEY_OPEN_RECOMMEND_APPS = "open_recommend_apps";
    private static final String KEY_SHOW_ADVS = "show_advs";
    private static final String KEY_SHOW_MENU_ADVS = "show_menu_advs";

    /**
     * 保存应用的推荐列表数据
     */
    public static void saveRecommendApps(Context context, ArrayList<AppInfoItem> recommendApps) {
        if (context != null) {
            // 获取SharedPreferences实例
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Saving a null list, or one that fails to serialize, stores an empty string, so a
            // later getRecommendApps returns null.
            editor.putString(KEY_RECOMMEND_APPS, encodeObject(recommendApps));
            // commit writes to disk before returning, so this call blocks the calling thread for
            // the duration of the write.
            editor.commit();
        }
    }

    /**
     * Both flags are written in one edit and committed together: back goes to show_advs and menu
     * to show_menu_advs.
     */
    public static void saveShowAdvs(Context context, boolean back, boolean menu) {
        if (context != null) {
            // 获取SharedPreferences实例
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY_SHOW_ADVS, back);
            editor.putBoolean(KEY_SHOW_MENU_ADVS, menu);
            editor.commit();
        }
    }

    /**
     * 返回推荐的应用列表数据
     */
    public static ArrayList<AppInfoItem> getRecommendApps(Context context) {
        if(context == null) {
            return null;
        }
        // 获取SharedPreferences实例
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        String str = preferences.getString(KEY_RECOMMEND_APPS, "");
        // Returns null when nothing was saved or decoding fails. The cast is unchecked: a stored
        // object that is not an ArrayList throws ClassCastException here, while a wrong element
        // class only fails when an element is used.
        return (ArrayList<AppInfoItem>)decodeObject(str);
    }


    public static void saveRecommendWallpapers(Context context, ArrayList<WallpaperInfoItem> recommendWallpapers) {
        if (context != null) {
            // 获取SharedPreferences实例
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_RECOMMEND_WALLPAPERS, encodeObject(recommendWallpapers));
            editor.commit();
        }
    }

    public static ArrayList<WallpaperInfoItem> getRecommendWallpapers(Context context) {
        if(context == null) {
            return null;
        }
        // 获取SharedPreferences实例
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        String str = preferences.getString(KEY_RECOMMEND_WALLPAPERS, "");
        return (ArrayList<WallpaperInfoItem>)decodeObject(str);
    }

    private static final String KEY_AUDIO_CHECK = "audio_check";
    private static final String KEY_NOTIFICATION_CHECK = "notification_check";

    /**
     * 保存音乐勾选的值
     */
    public static void saveAudioCheck(Context context, boolean audioCheck) {
        if (context != null) {
            // 获取SharedPreferences实例
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY_AUDIO_CHECK, audioCheck);
            editor.commit();
        }
    }
    /**
     * 返回音乐勾选的值
     */
    public static boolean isAudioCheck(Context context) {
        if(context == null) {
            // With no Context, audio counts as on, which matches the true default used for a
            // missing key; the notification flag defaults to false in both cases.
            return true;
        }
        SharedPreferences sp=context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_AUDIO_CHECK, true);
    }

    /**
     * 保存通知栏
     */
    public static void saveNotificationCheck(Context context, boolean notificationCheck) {
        if (context != null) {
            // 获取SharedPreferences实例
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY_NOTIFICATION_CHECK, notificationCheck);
            editor.commit();
        }
    }
    /**
     * 返回通知栏勾选的值
     */
    public static boolean isNotificationCheck(Context context) {
        if(context == null) {
            return false;
        }
        SharedPreferences sp=context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_NOTIFICATION_CHECK, false);
    }

    /**
     * Writes under any caller-supplied key in the same file, so a key equal to one of the private
     * constants above overwrites that setting.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        if (context != null) {
        // 获取SharedPreferences实例
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
        }
    }

    public static boolean getBoolean(Context context, String key) {
        if (context != null) {
            // 获取SharedPreferences实例
            SharedPreferences sp=context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            // A missing key reads as false, and callers cannot pass a different default.
            return sp.getBoolean(key, false);
        }
        return false;
    }

    public static void saveOpenRecommendApps(Context context, boolean open) {
        if (context != null) {
            // 获取SharedPreferences实例
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY_OPEN_RECOMMEND_APPS, open);
            editor.commit();
        }
    }

    public static boolean isOpenRecommendApps(Context context) {
        if(context == null) {
            return false;
        }
        SharedPreferences sp=context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_OPEN_RECOMMEND_APPS, false);
    }

    /**
     * 描述：把一个对象序列化成字符串
     */
    public static String encodeObject(Object object) {
        // Null input gives an empty string rather than null, which decodeObject then treats as no
        // object.
        String objectString = "";
        if (object == null) {
            return objectString;
        }

        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // writeObject throws if the object or anything it references is not Serializable; the
            // catch then leaves objectString empty.
            oos.writeObject(object);
            // Base64.DEFAULT inserts line breaks in long output, and decodeObject uses the same
            // flag, which skips them when reading back.
            objectString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close failures are only printed and do not change the returned string.
            try {
                if (oos != null) {
                    oos.close();
                }
                if(baos != null) {
                    baos.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        return objectString;
    }

    /**
     * 描述：把字符串反序列化成一个对象
     */
    public static Object decodeObject(String str) {
        // Null and empty input both return null before any decoding, which is how a missing
        // preference reads as no list.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Object object = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            // 先进行解码
            byte[] decode = Base64.decode(str.getBytes(), Base64.DEFAULT);
            bais = new ByteArrayInputStream(decode);
            ois = new ObjectInputStream(bais);
            // Any failure is caught below and leaves object null, whether it is malformed Base64,
            // a truncated stream, or a stored class that no longer matches the one on the
            // classpath.
            object = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if(bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return object;
    }
}
