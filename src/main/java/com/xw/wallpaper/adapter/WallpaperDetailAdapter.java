/*
 * RecyclerView adapter that lays out wallpapers two to a row: adapter position p shows list items
 * 2(p-1) and 2(p-1)+1. The second slot is hidden when the row has no partner item. Each slot binds
 * a name, author, preview image and open/download button, and gets the DetailFirst* or
 * DetailSecond* listeners, which use this adapter's Context and tracker. Thumbnails take a static
 * width shared by all instances, with height 1.5 times that width.
 */
package com.xw.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xw.wallpaper.model.WallpaperInfoItem;
import com.xw.wallpaper.utils.CommUtils;
import com.xw.wallpaper.utils.DynamicLoader;

import java.util.ArrayList;

public class WallpaperDetailAdapter extends RecyclerView.Adapter {

    /**
     * Static: each constructor call sets it and holder creation reads it, so the latest instance's
     * width applies to every holder created after that.
     */
    private static int thumbWidth;

    /**
     * May be null, in which case getItemCount returns 0.
     */
    private ArrayList<WallpaperInfoItem> wallpapers;

    Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DynamicLoader loader;

    /**
     * A per-adapter tracker that all six detail listeners send their events through.
     */
    Tracker tracker;


    public WallpaperDetailAdapter(Context context, ArrayList<WallpaperInfoItem> wallpapers, int thumbWidth, String name) {
        this.context = context;
        WallpaperDetailAdapter.thumbWidth = thumbWidth;
        this.wallpapers = wallpapers;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        loader = DynamicLoader.getInstance(context);

        // Get tracker.
        tracker = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
        // The screen name carries the name argument, so name Forest gives
        // SimilarWallpaperPage/Forest.
        tracker.setScreenName("SimilarWallpaperPage/"+name);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        View layout = inflater.inflate(loader.getLayout("wallpaper_detail_item"), view, false);
        return new WallpaperDetailViewHolder(layout, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperDetailViewHolder viewHolder = (WallpaperDetailViewHolder) holder;
        // Position 1 gives index 0 and items 0 and 1; position 2 gives index 1 and items 2 and 3.
        int index = position - 1;
        WallpaperInfoItem item = wallpapers.get(index * 2);
        if(CommUtils.existApp(context, item.package_name)) {
            viewHolder.downloadButton1.setText(loader.getString("open"));
        } else {
            viewHolder.downloadButton1.setText(loader.getString("download"));
        }
        viewHolder.author1.setText(item.register_nickname);
        viewHolder.name1.setText(item.product_name);
        // An OutOfMemoryError thrown while requesting the image is logged, so the listeners and
        // the second slot are still bound.
        try {
            imageLoader.displayImage(item.promote_img_url, viewHolder.image1);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // Fresh listeners on every bind, so a recycled holder acts on the items it now shows.
        viewHolder.downloadButton1.setOnClickListener(new DetailFirstActionListener(this, item));
        viewHolder.shareButton1.setOnClickListener(new DetailFirstShareListener(this, item));
        viewHolder.image1.setOnClickListener(new DetailFirstShowListener(this, item));
        // The second slot is filled only when its index is in range: with 5 items at position 3,
        // index 2 gives item 4, and 5 < 5 fails, so row2 is hidden.
        if((index * 2) + 1 < wallpapers.size()) {
            item = wallpapers.get((index * 2) + 1);
            // Visibility is set in both branches because a recycled holder may have hidden or
            // shown row2 for an earlier row.
            viewHolder.row2.setVisibility(View.VISIBLE);
            if(CommUtils.existApp(context, item.package_name)) {
                viewHolder.downloadButton2.setText(loader.getString("open"));
            } else {
                viewHolder.downloadButton2.setText(loader.getString("download"));
            }
            viewHolder.author2.setText(item.register_nickname);
            viewHolder.name2.setText(item.product_name);
            try {
                imageLoader.displayImage(item.promote_img_url, viewHolder.image2);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            viewHolder.downloadButton2.setOnClickListener(new DetailSecondActionListener(this, item));
            viewHolder.shareButton2.setOnClickListener(new DetailSecondShareListener(this, item));
            viewHolder.image2.setOnClickListener(new DetailSecondShowListener(this, item));
        } else {
            // INVISIBLE, not GONE, so the second slot keeps its space and the lone first item
            // keeps the same layout as in a full row.
            viewHolder.row2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply row positions.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count is the item count halved and rounded up: 5 items give 5 / 2 + 1 = 3 rows,
        // and 4 items give 2.
        return (this.wallpapers == null) ? 0 : (this.wallpapers.size()%2) == 0 ? (this.wallpapers.size() / 2) : ((this.wallpapers.size() / 2) + 1);
    }

    /**
     * Holds both slots' views for one row, looked up by name once per inflated layout.
     */
    private static final class WallpaperDetailViewHolder extends RecyclerView.ViewHolder {
        public ImageView image1;
        public ImageView image2;
        public TextView name1;
        public TextView name2;
        public TextView author1;
        public TextView author2;
        public ImageView shareButton1;
        public ImageView shareButton2;
        public TextView downloadButton1;
        public TextView downloadButton2;
        public RelativeLayout row2;

        public WallpaperDetailViewHolder(View itemView, Context context) {
            super(itemView);
            DynamicLoader loader = DynamicLoader.getInstance(context);
            image1 = (ImageView) itemView.findViewById(loader.getId("detail_imageView1"));
            image2 = (ImageView) itemView.findViewById(loader.getId("detail_imageView2"));
            // Height is width × 1.5 cast to int, so width 301 gives 451.5, stored as 451.
            image1.setLayoutParams(new RelativeLayout.LayoutParams(thumbWidth, (int)(thumbWidth * 1.5)));
            image2.setLayoutParams(new RelativeLayout.LayoutParams(thumbWidth, (int)(thumbWidth * 1.5)));
            name1 = (TextView) itemView.findViewById(loader.getId("detail_name1"));
            name2 = (TextView) itemView.findViewById(loader.getId("detail_name2"));
            author1 = (TextView) itemView.findViewById(loader.getId("detail_author1"));
            author2 = (TextView) itemView.findViewById(loader.getId("detail_author2"));
            shareButton1 = (ImageView) itemView.findViewById(loader.getId("share_wallpaper1"));
            shareButton2 = (ImageView) itemView.findViewById(loader.getId("share_wallpaper2"));
            downloadButton1 = (TextView) itemView.findViewById(loader.getId("download_btn1"));
            downloadButton2 = (TextView) itemView.findViewById(loader.getId("download_btn2"));
            // The container that onBindViewHolder shows or hides for the second slot.
            row2 = (RelativeLayout) itemView.findViewById(loader.getId("detail_rl2"));
        }
    }
}
