/*
 * Shows recommended wallpapers in a two-column grid that loads more items as the user scrolls.
 * onCreate fills the adapter from the cached list, sizes each cell from the screen width and
 * requests page 1. onCreate uses wallpaperList, which findViews assigns, so the base onCreate must
 * have run findViews first. Replies are handled only when their URL contains the recommend list
 * URL. Page 1 replaces and caches the list, later pages append, and an empty later page turns off
 * auto load-more.
 */
package com.xw.wallpaper.free;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.adapter.WallpaperAdapter;
import com.xw.wallpaper.model.WallpaperInfoItem;
import com.xw.wallpaper.request.ApiUrls;
import com.xw.wallpaper.utils.CommUtils;
import com.xw.wallpaper.utils.ResponseParser;
import com.xw.wallpaper.utils.UserPreferences;
import com.xw.wallpaper.view.GridSpacingItemDecoration;
import com.xw.wallpaper.view.LoadMoreRecyclerView;

import java.util.ArrayList;

public class RecommendWallpapersActivity extends BaseTitleActivity {
    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView wallpaperList;
    WallpaperAdapter wallpaperAdapter;
    /**
     * This empty list is replaced in onCreate by the cached recommendations.
     */
    ArrayList<WallpaperInfoItem> wallpaperItems = new ArrayList<WallpaperInfoItem>();
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButtonOnly();
        giftButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        titleView.setText(loader.getString("similar_wallpapers"));
        wallpaperItems = UserPreferences.getRecommendWallpapers(context);
        // Each cell gets half of what remains after subtracting dip2px(context, 24) from the
        // screen width. For example, if that call returns 72 on a 1080 px screen, width is 504 and
        // height is 756.
        int width = (displayMetrics.widthPixels - CommUtils.dip2px(context, 24.0F)) / 2;
        int height = (int) (width * 1.5);
        wallpaperAdapter = new WallpaperAdapter(context, wallpaperItems, width, height);
        wallpaperList.setAdapter(wallpaperAdapter);
        // Unlike the apps screen, this list has no header row.
        wallpaperList.setHeaderEnable(false);
        ApiUrls.fetchRecommendList(context, page, this, context.getPackageName());
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        setContentView(loader.getLayout("recommend_wallpapers_activity"));
    }

    @Override
    protected void findViews() {
        super.findViews();
        refreshLayout = (SwipeRefreshLayout) findViewById(loader.getId("recommend_wallpaper_swiperefresh"));
        wallpaperList = (LoadMoreRecyclerView) findViewById(loader.getId("recommend_wallpaper_list"));
        wallpaperList.setAutoLoadMoreEnable(true);
        wallpaperList.setLayoutManager(new GridLayoutManager(context, 2));
        wallpaperList.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        refreshLayout.setColorSchemeResources(loader.getColor("btn_normal_bg"));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        refreshLayout.setOnRefreshListener(new RecommendWallpapersRefreshListener(this));
        wallpaperList.setLoadMoreListener(new RecommendWallpapersLoadMoreListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wallpaperAdapter != null) {
            wallpaperList.notifyModifyDataSet();
        }
        tracker.setScreenName("SimilarWallpaperPage");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onResponseSuccessed(String url, String response) {
        super.onResponseSuccessed(url, response);
        // Replies for other URLs that reach this callback are ignored.
        if (url.contains(ApiUrls.recommendListUrl)) {
            ArrayList<WallpaperInfoItem> tempData = ResponseParser.parseWallpaperList(response);
            if (tempData != null && tempData.size() > 0) {
                // Page 1 replaces the list and updates the cache; later pages are appended, and
                // page then advances by one.
                if (page == 1) {
                    wallpaperItems = tempData;
                    UserPreferences.saveRecommendWallpapers(context, wallpaperItems);
                    refreshLayout.setRefreshing(false);
                } else {
                    wallpaperItems.addAll(tempData);
                }
                wallpaperAdapter.setWallpapers(wallpaperItems);
                wallpaperList.notifyModifyDataSet();
                wallpaperList.notifyMoreFinish();
                page++;
            } else {
                // An empty reply on page 1 keeps the shown items; on later pages it ends load-more
                // and shows a toast.
                refreshLayout.setRefreshing(false);
                if (page > 1) {
                    wallpaperList.notifyMoreFinish();
                    wallpaperList.setAutoLoadMoreEnable(false);
                    Toast.makeText(context, loader.getString("no_more"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResponseFailed(String error) {
        super.onResponseFailed(error);
        // A failure resets both indicators and leaves page unchanged.
        wallpaperList.notifyMoreFinish();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("SilimarWallpaperEvents").setAction("Click").setLabel("Back").build());
        }
    }

}
