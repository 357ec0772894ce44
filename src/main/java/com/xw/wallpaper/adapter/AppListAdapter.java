/*
 * RecyclerView adapter that shows a list of AppInfoItem rows, each with an icon, a name, a digest
 * and a button. The button reads open or download depending on whether the app's package is
 * installed. Layouts, view ids, strings and dimensions are looked up by name through
 * DynamicLoader. The adapter holds the Context and Analytics tracker that each AppClickListener
 * reads when its button is clicked.
 */
package com.xw.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xw.wallpaper.model.AppInfoItem;
import com.xw.wallpaper.utils.CommUtils;
import com.xw.wallpaper.utils.DynamicLoader;
import com.xw.wallpaper.view.RoundedImageView;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {

    private static final boolean DEBUG = false;
    private static final String TAG = "AppList";

    /**
     * May be null, in which case getItemCount reports 0; setAppList replaces it as a whole.
     */
    private ArrayList<AppInfoItem> appList;

    /**
     * The shared loader, which XWApplication.initImageLoader must have initialized before the
     * first bind.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Package-private so AppClickListener can use it to check installed packages and start
     * activities.
     */
    Context context;
    DynamicLoader loader;
    LayoutInflater inflater;

    /**
     * Each adapter instance has its own tracker with the MoreAppsPage screen name;
     * AppClickListener sends its events through it.
     */
    Tracker tracker;


    public AppListAdapter(Context context, ArrayList<AppInfoItem> appList) {
        this.appList = appList;
        this.context = context;
        loader = DynamicLoader.getInstance(context);
        inflater = LayoutInflater.from(context);

        // Get tracker.
        tracker = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
        tracker.setScreenName("MoreAppsPage");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        View layout = inflater.inflate(loader.getLayout("sidemenu_app_item"), view, false);
        return new AppViewHolder(layout,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;

        // Adapter position p reads list index p - 1, so position 1 shows the first item.
        AppInfoItem appInfoItem = appList.get(position - 1);
        imageLoader.displayImage(appInfoItem.icon_url, viewHolder.icon);
        viewHolder.name.setText(appInfoItem.name);
        viewHolder.digest.setText(appInfoItem.digest);
        // The button label reflects install state at bind time and changes only when the row is
        // bound again.
        if (CommUtils.existApp(context, appInfoItem.product_package_name)) {
            viewHolder.downloadButton.setText(loader.getString("open"));
        } else {
            viewHolder.downloadButton.setText(loader.getString("download"));
        }
        // A new listener replaces the old one on every bind, so a recycled row acts on the item it
        // now shows.
        viewHolder.downloadButton.setOnClickListener(new AppClickListener(this, appInfoItem));

    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an item's id changes whenever it moves.
        return position;
    }

    @Override
    public int getItemCount() {
        return (appList == null) ? 0 : appList.size();
    }

    /**
     * Swaps the backing list without notifying the RecyclerView; the caller has to call a notify
     * method for the change to show.
     */
    public void setAppList(ArrayList<AppInfoItem> appList) {
        this.appList = appList;
    }

    /**
     * Holds the child views, looked up by name once for each inflated row layout.
     */
    private static final class AppViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView icon;
        TextView name;
        TextView digest;
        TextView downloadButton;


        public AppViewHolder(View itemView, Context context) {
            super(itemView);
            DynamicLoader loader = DynamicLoader.getInstance(context);
            icon = (RoundedImageView) itemView.findViewById(loader.getId("app_icon"));
            // The corner radius comes from the rounded_corner dimension resource.
            icon.setCornerRadius(loader.getDimen("rounded_corner"));

            name = (TextView) itemView.findViewById(loader.getId("app_name"));
            digest = (TextView) itemView.findViewById(loader.getId("app_desc"));
            downloadButton = (TextView) itemView.findViewById(loader.getId("download_btn"));
        }
    }
}
