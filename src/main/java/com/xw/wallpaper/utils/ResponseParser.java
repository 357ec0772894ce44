/*
 * Maps JSON onto the model classes by reflection: parseItem builds an instance with the
 * no-argument constructor and walks its public fields, copying each key that matches a field's
 * name. parseList applies parseItem to each element of an array. Int fields are read with getInt
 * and every other field with getString, so a field whose type can't hold a String makes Field.set
 * throw an IllegalArgumentException, which isn't caught here.
 */
package com.xw.wallpaper.utils;

import com.xw.wallpaper.model.AppInfoItem;
import com.xw.wallpaper.model.UpdateInfo;
import com.xw.wallpaper.model.WallpaperInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Reads the API server's JSON replies. Their keys are the models' public field names; a key the
 * reply lacks leaves its field unset. Each method gives null for a reply it can't read.
 */
public class ResponseParser {

    public static UpdateInfo parseUpdateInfo(String response) {
        try {
            // An empty reply or one that isn't a JSON object makes the JSONObject constructor
            // throw, so the result is null rather than an empty UpdateInfo.
            return parseItem(new JSONObject(response), UpdateInfo.class);
        } catch (JSONException e) {
            return null;
        }
    }

    /** A JSON array of apps. */
    public static ArrayList<AppInfoItem> parseAppList(String response) {
        return parseList(response, AppInfoItem.class);
    }

    /** A JSON array of wallpapers. */
    public static ArrayList<WallpaperInfoItem> parseWallpaperList(String response) {
        return parseList(response, WallpaperInfoItem.class);
    }

    private static <T> ArrayList<T> parseList(String response, Class<T> type) {
        try {
            JSONArray array = new JSONArray(response);
            ArrayList<T> list = new ArrayList<T>();
            // A single bad element discards the whole page: its JSONException leaves the loop and
            // the method returns null. An empty array gives an empty list.
            for (int i = 0; i < array.length(); i++) {
                list.add(parseItem(array.getJSONObject(i), type));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    private static <T> T parseItem(JSONObject json, Class<T> type) throws JSONException {
        try {
            T item = type.newInstance();
            // getFields lists public fields only, inherited ones included; the private
            // serialVersionUID is skipped, so a JSON key of that name is ignored.
            for (Field field : type.getFields()) {
                if (json.has(field.getName())) {
                    if (field.getType() == int.class) {
                        // getInt also accepts a numeric string such as "2"; a non-numeric value
                        // throws JSONException and fails the whole parse.
                        field.setInt(item, json.getInt(field.getName()));
                    } else {
                        // getString turns numbers and booleans into their text, so a numeric 5
                        // becomes "5" rather than an error.
                        field.set(item, json.getString(field.getName()));
                    }
                }
            }
            return item;
        } catch (InstantiationException | IllegalAccessException e) {
            // These arise only when a model lacks an accessible no-argument constructor; they are
            // rethrown unchecked, which keeps them apart from the null returned for bad JSON.
            throw new IllegalStateException(e);
        }
    }
}
