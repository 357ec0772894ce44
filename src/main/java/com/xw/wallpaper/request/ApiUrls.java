/*
 * Every public method only picks a path and a query string and hands them to fetch, which puts the
 * server address in front and starts an XWRequest. The listener gets that full URL back with the
 * result, which is how a screen with several requests in flight tells the replies apart.
 */
package com.xw.wallpaper.request;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.xw.wallpaper.utils.DynamicLoader;

/**
 * The API server's requests. The server's address is the string resource api_server; the paths
 * below identify each reply, since the screens match reply URLs against them with contains.
 */
public class ApiUrls {

    /** In test mode each request's URL is logged. */
    public static boolean testMode = false;

    public static final String latestVersionUrl = "api/latest_version";
    public static final String adInfoUrl = "api/ad_info";
    public static final String appListUrl = "api/app_list";
    public static final String recommendListUrl = "api/recommend_list";

    public static void fetchLatestVersion(Context context, XWRequest.IResponseListener listener) {
        fetch(context, latestVersionUrl, listener);
    }

    public static void fetchAdInfo(Context context, XWRequest.IResponseListener listener) {
        fetch(context, adInfoUrl, listener);
    }

    /** Pages start at 1. */
    public static void fetchAppList(Context context, int page, XWRequest.IResponseListener listener) {
        // Page 2, for example, gives api/app_list?page=2 after the server address.
        fetch(context, appListUrl + "?page=" + page, listener);
    }

    /** The wallpapers recommended beside the one of packageName; pages start at 1. */
    public static void fetchRecommendList(Context context, int page,
            XWRequest.IResponseListener listener, String packageName) {
        // Uri.encode keeps a package name's characters from breaking the query; page 1 and com.a.b
        // give api/recommend_list?page=1&package_name=com.a.b.
        fetch(context, recommendListUrl + "?page=" + page + "&package_name=" + Uri.encode(packageName), listener);
    }

    private static void fetch(Context context, String path, XWRequest.IResponseListener listener) {
        // DynamicLoader gives the id of the api_server string and getString turns it into text;
        // the paths have no leading slash, so the address needs a trailing one. A missing resource
        // gives id 0, and getString(0) throws Resources.NotFoundException.
        String url = context.getString(DynamicLoader.getInstance(context).getString("api_server")) + path;
        if (testMode) {
            Log.d("ApiUrls", url);
        }
        // The request object isn't kept or returned, so nothing can cancel a request started here.
        new XWRequest(url, listener).execute();
    }
}
