/*
 * Wraps whatever adapter is set in a private HeaderAdapter and hands that wrapper to RecyclerView,
 * so all counts, view types and bindings pass through it. The wrapper adds one row of type
 * TYPE_HEADER at position 0 when a header is both enabled and set, and passes every other call to
 * the inner adapter. onScrolled watches for the last row to come into view during a downward
 * scroll and sets loadingMore, which blocks further requests until the caller clears it. Data
 * changes must be reported with notifyModifyDataSet, because RecyclerView observes only the
 * wrapper, and notifications on the inner adapter never reach it.
 */
package com.xw.wallpaper.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView that puts a header row before the given adapter's rows while the header is
 * enabled, and asks its listener for more once the list is scrolled to its end.
 * <p>
 * Positions reach the given adapter unchanged: with the header, its rows start at position 1.
 * Load more is asked once, and not again until notifyMoreFinish.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * An inner adapter that also returned this view type would have its rows built and bound as
     * headers.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private Adapter innerAdapter;
    private final HeaderAdapter headerAdapter = new HeaderAdapter();
    private View headerView;
    private boolean headerEnable = false;
    private boolean autoLoadMore = false;
    private boolean loadingMore = false;
    private LoadMoreListener loadMoreListener;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        innerAdapter = adapter;
        // RecyclerView only ever sees the wrapper; calling setAdapter again swaps the inner
        // adapter but keeps the same wrapper.
        super.setAdapter(headerAdapter);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setHeaderEnable(boolean enable) {
        // Neither this nor setHeaderView refreshes the list; call notifyModifyDataSet afterwards
        // so the row count and row 0 are rebuilt.
        headerEnable = enable;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMore = enable;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Ends the pending load more, so that the end of the list asks again. */
    public void notifyMoreFinish() {
        // Call this once a load has ended, whether it worked or failed; until then loadingMore
        // stays true and no further page is ever requested.
        loadingMore = false;
    }

    public void notifyModifyDataSet() {
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager manager = getLayoutManager();
        // dy > 0 limits this to downward scrolls, so a list too short to scroll never asks for
        // more. Only a LinearLayoutManager, or a GridLayoutManager, which extends it, is checked.
        // With a header and 20 inner rows the count is 21, so the request fires when position 20
        // comes into view.
        if (autoLoadMore && !loadingMore && loadMoreListener != null && dy > 0
                && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition()
                        == headerAdapter.getItemCount() - 1) {
            // Set before the listener runs, so a listener that finishes at once and calls
            // notifyMoreFinish leaves the flag cleared rather than having it overwritten.
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    private boolean hasHeader() {
        return headerEnable && headerView != null;
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // The header row counts only when hasHeader holds, so enabling the header without a
            // view adds no row.
            int count = innerAdapter == null ? 0 : innerAdapter.getItemCount();
            return hasHeader() ? count + 1 : count;
        }

        @Override
        public int getItemViewType(int position) {
            // With a header on, the inner adapter is asked about positions 1 to its own count,
            // never 0, so it must tolerate an index shifted by one.
            return hasHeader() && position == 0 ? TYPE_HEADER : innerAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // A fresh FrameLayout, not the header itself, is the row's view, so a different
                // header can be placed in it later without new holders; the empty subclass is
                // needed because ViewHolder is abstract.
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(frame) {
                };
            }
            // Every other type, including any the inner adapter returns, is built by the inner
            // adapter.
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        /** The header row holds whichever header view is set now. */
        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() != TYPE_HEADER) {
                // Inner rows get the raw position, which counts the header row when there is one.
                innerAdapter.onBindViewHolder(holder, position);
                return;
            }
            FrameLayout frame = (FrameLayout) holder.itemView;
            // Nothing is done when the header is already in this frame; otherwise the frame is
            // emptied and the header is removed from any earlier parent, since addView throws
            // IllegalStateException for a view that still has one.
            if (headerView.getParent() != frame) {
                frame.removeAllViews();
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                frame.addView(headerView, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
