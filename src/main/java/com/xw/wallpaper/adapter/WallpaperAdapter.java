/*
 * RecyclerView adapter for a grid with one WallpaperInfoItem per cell. It inflates
 * wallpaper_gridview_item by name through DynamicLoader, sizes each thumbnail to the width and
 * height given to the constructor, and binds the name, author, preview image and an open/download
 * button. Each bind attaches a WallpaperClickListener, a WallpaperShareListener and a
 * WallpaperShowListener, which read this adapter's Context and Analytics tracker when clicked.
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

public class WallpaperAdapter extends RecyclerView.Adapter {

    public static final boolean DEBUG = false;
    public static final String TAG = "ImageAdapter";
    /**
     * Static, so the sizes from the most recently constructed adapter apply to every holder
     * created after that, including holders of other instances.
     */
    private static int thumbWidth;
    private static int thumbHeight;

    /**
     * May be null, in which case getItemCount returns 0.
     */
    private ArrayList<WallpaperInfoItem> wallpapers;

    Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DynamicLoader loader;

    /**
     * A per-adapter tracker with the SimilarWallpaperPage screen name; all three listeners send
     * their events through it.
     */
    Tracker tracker;


    public WallpaperAdapter(Context context, ArrayList<WallpaperInfoItem> wallpapers, int thumbWidth, int thumbHeight) {
        this.context = context;
        WallpaperAdapter.thumbWidth = thumbWidth;
        WallpaperAdapter.thumbHeight = thumbHeight;
        this.wallpapers = wallpapers;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        loader = DynamicLoader.getInstance(context);

        // Get tracker.
        tracker = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
        tracker.setScreenName("SimilarWallpaperPage");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        View layout = inflater.inflate(loader.getLayout("wallpaper_gridview_item"), view, false);
        return new WallpaperViewHolder(layout,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;

        // Positions map straight onto list indices here, with no offset.
        WallpaperInfoItem item = wallpapers.get(position);
        // The button label is chosen by whether the wallpaper's package is installed at bind time.
        if(CommUtils.existApp(context, item.package_name)) {
            viewHolder.downloadButton.setText(loader.getString("open"));
        } else {
            viewHolder.downloadButton.setText(loader.getString("download"));
        }
        viewHolder.author.setText(item.register_nickname);
        viewHolder.name.setText(item.product_name);
        // An OutOfMemoryError thrown while requesting the image is logged, so the bind still goes
        // on and the listeners below are still attached.
        try {
            imageLoader.displayImage(item.promote_img_url, viewHolder.image);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Fresh listeners on every bind, so a recycled holder always acts on the item it now
        // shows.
        viewHolder.downloadButton.setOnClickListener(new WallpaperClickListener(this, item));
        viewHolder.shareButton.setOnClickListener(new WallpaperShareListener(this, item));
        viewHolder.image.setOnClickListener(new WallpaperShowListener(this, item));
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an item's id changes whenever it moves.
        return position;
    }

    @Override
    public int getItemCount() {
        return (wallpapers == null) ? 0 : wallpapers.size();
    }

    /**
     * Replaces the list without any notify call; the caller has to notify the RecyclerView.
     */
    public void setWallpapers(ArrayList<WallpaperInfoItem> wallpapers) {
        this.wallpapers = wallpapers;
    }

    /**
     * Holds the child views of one grid cell, looked up by name once per inflated layout.
     */
    private static final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView author;
        public ImageView shareButton;
        public TextView downloadButton;


        public WallpaperViewHolder(View itemView, Context context) {
            super(itemView);
            DynamicLoader loader = DynamicLoader.getInstance(context);
            image = (ImageView) itemView.findViewById(loader.getId("wallpaper_imageView"));
            // New RelativeLayout params at the static thumbnail size replace the XML ones, which
            // drops any layout rules or margins set there.
            image.setLayoutParams(new RelativeLayout.LayoutParams(thumbWidth, thumbHeight));
            name = (TextView) itemView.findViewById(loader.getId("wallpaper_name"));
            author = (TextView) itemView.findViewById(loader.getId("wallpaper_author"));
            shareButton = (ImageView) itemView.findViewById(loader.getId("share_wallpaper"));
            downloadButton = (TextView) itemView.findViewById(loader.getId("download_btn"));
        }
    }
}
