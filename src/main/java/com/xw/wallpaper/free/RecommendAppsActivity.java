/*
 * Shows a paged list of recommended apps with a banner ad as the list header. findViews fills the
 * adapter from the list cached in UserPreferences, so entries appear before any network reply.
 * onCreate then requests page 1. Each non-empty reply either replaces the list and the cache (page
 * 1) or appends to it, and then advances page. An empty reply after page 1 turns off auto
 * load-more. The Facebook banner callbacks swap the list header between the Facebook view and the
 * AdMob view.
 */
package com.xw.wallpaper.free;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.adapter.AppListAdapter;
import com.xw.wallpaper.model.AppInfoItem;
import com.xw.wallpaper.request.ApiUrls;
import com.xw.wallpaper.utils.ResponseParser;
import com.xw.wallpaper.utils.UserPreferences;
import com.xw.wallpaper.view.LoadMoreRecyclerView;

import java.util.ArrayList;

public class RecommendAppsActivity extends BaseTitleActivity implements AdListener {
    private SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView loadMoreList;
    private AdView facebookAdView;
    private com.google.android.gms.ads.AdView googleAdView;
    /**
     * Next page to request; starts at 1 and rises by one after each non-empty reply.
     */
    int page = 1;
    /**
     * Holds the cached list at first; a page-1 reply replaces it and later pages are appended to
     * it.
     */
    private ArrayList<AppInfoItem> appList = null;
    private AppListAdapter appAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        giftButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        titleView.setText(loader.getString("more_apps"));
        showBackButtonOnly();
        ApiUrls.fetchAppList(context, page, this);
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        setContentView(loader.getLayout("more_apps_activity"));
    }

    @Override
    protected void findViews() {
        super.findViews();
        refreshLayout = (SwipeRefreshLayout) findViewById(loader.getId("user_works_swiperefresh_layout"));
        loadMoreList = (LoadMoreRecyclerView) findViewById(loader.getId("user_works_wallpaper_list"));
        // The AdMob view is only configured here; onError requests its ad.
        googleAdView = new com.google.android.gms.ads.AdView(context);
        googleAdView.setAdUnitId(context.getResources().getString(loader.getString("banner_ad_unit_id")));
        googleAdView.setAdSize(AdSize.SMART_BANNER);
        facebookAdView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        facebookAdView.loadAd();
        facebookAdView.setAdListener(this);
        appList = UserPreferences.getRecommendApps(context);
        appAdapter = new AppListAdapter(context, appList);
        loadMoreList.setAdapter(appAdapter);
        // The list is notified only when the cache has entries, so an empty cache leaves the
        // load-more state as it is.
        if (appList != null && appList.size() > 0) {
            loadMoreList.notifyModifyDataSet();
            loadMoreList.notifyMoreFinish();
        }
        // The Facebook banner is used as the header even before it has loaded.
        loadMoreList.setHeaderView(facebookAdView);
        loadMoreList.setHeaderEnable(true);
        loadMoreList.setAutoLoadMoreEnable(true);
        loadMoreList.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setColorSchemeResources(loader.getColor("btn_normal_bg"));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        refreshLayout.setOnRefreshListener(new RecommendAppsRefreshListener(this));
        loadMoreList.setLoadMoreListener(new RecommendAppsLoadMoreListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appAdapter != null) {
            loadMoreList.notifyModifyDataSet();
        }
        tracker.setScreenName("MoreAppsPage");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onResponseSuccessed(String url, String response) {
        super.onResponseSuccessed(url, response);
        ArrayList<AppInfoItem> tempData = ResponseParser.parseAppList(response);
        if (tempData != null && tempData.size() > 0) {
            // On page 1 the reply replaces the list and is cached; later pages append. For
            // example, after pages 1 and 2 return 10 items each, the list holds 20 and page is 3.
            if (page == 1) {
                appList = tempData;
                UserPreferences.saveRecommendApps(context, appList);
                refreshLayout.setRefreshing(false);
            } else {
                appList.addAll(tempData);
            }
            appAdapter.setAppList(appList);
            loadMoreList.notifyModifyDataSet();
            loadMoreList.notifyMoreFinish();
            page++;
        } else {
            // An empty or unparsable reply on page 1 only stops the spinner and keeps the shown
            // list; on later pages it also ends load-more and shows a toast.
            refreshLayout.setRefreshing(false);
            if (page > 1) {
                loadMoreList.notifyMoreFinish();
                loadMoreList.setAutoLoadMoreEnable(false);
                Toast.makeText(context, loader.getString("no_more"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponseFailed(String error) {
        super.onResponseFailed(error);
        // Both progress indicators are reset so the user can try again; page is left unchanged.
        loadMoreList.notifyMoreFinish();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("MoreAppsEvents").setAction("Click").setLabel("Back").build());
        }
    }

    @Override
    protected void onDestroy() {
        facebookAdView.destroy();
        facebookAdView = null;
        super.onDestroy();
    }

    // Facebook banner failed: show the AdMob banner as list header instead
    @Override
    public void onError(Ad ad, AdError ae) {
        // Swaps the header to the AdMob view and notifies the list so the header row redraws.
        AdRequest adRequest = new AdRequest.Builder().build();
        googleAdView.loadAd(adRequest);
        loadMoreList.setHeaderView(googleAdView);
        loadMoreList.notifyModifyDataSet();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Puts the Facebook banner back as the header, for instance after an earlier onError
        // switched the header to AdMob.
        loadMoreList.setHeaderView(facebookAdView);
        loadMoreList.notifyModifyDataSet();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
