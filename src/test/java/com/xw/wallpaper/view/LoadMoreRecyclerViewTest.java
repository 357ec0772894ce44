/*
 * Lays out a header plus a twenty-row adapter in a LoadMoreRecyclerView under Robolectric. It
 * checks that the header takes its own first row while the inner adapter's positions pass through
 * without shifting. It also checks that the load-more listener fires once at the end, fires again
 * only after notifyMoreFinish, and never fires with auto loading off.
 */
package com.xw.wallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecyclerViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> bound = new ArrayList<>();
    private final View header = new View(context);
    private LoadMoreRecyclerView list;
    private int loadMoreCalls = 0;

    /** Twenty rows of 50 px under the header, in a list 200 px tall. */
    @Before
    public void setUp() {
        list = new LoadMoreRecyclerView(context, null);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(context);
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bound.add(position);
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        header.setMinimumHeight(50);
        list.setHeaderView(header);
        list.setHeaderEnable(true);
        list.setAutoLoadMoreEnable(true);
        list.setLoadMoreListener(() -> loadMoreCalls++);
        layout();
    }

    /**
     * Measures and lays out the list at exactly 100 by 200 px, which creates and binds rows
     * without a window; call it again after any change that needs a fresh layout.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);
    }

    @Test
    public void headerComesFirstAndPositionsPassThroughUnchanged() {
        assertEquals(21, list.getAdapter().getItemCount());
        assertSame(header, ((FrameLayout) list.getChildAt(0)).getChildAt(0));
        // The header fills the first 50 px and three rows fill the rest. Those rows are bound with
        // list positions 1 to 3, not shifted down by one for the header.
        assertEquals(List.of(1, 2, 3), bound);

        list.setHeaderEnable(false);
        list.notifyModifyDataSet();
        // Cleared here so that only the binds from the next layout are compared.
        bound.clear();
        layout();
        assertEquals(20, list.getAdapter().getItemCount());
        // Without the header, four 50 px rows fill the 200 px height.
        assertEquals(List.of(0, 1, 2, 3), bound);
    }

    @Test
    public void asksForMoreOnceAtTheEndUntilNotifyMoreFinish() {
        // The content is 50 + 20 × 50 = 1050 px in a 200 px view, so the end lies 850 px down and
        // a 300 px scroll stays short of it.
        list.scrollBy(0, 300);
        assertEquals(0, loadMoreCalls);
        list.scrollBy(0, 2000);
        // The list is already at the end, so these 10 px must not ask for more a second time.
        list.scrollBy(0, 10);
        assertEquals(1, loadMoreCalls);

        list.notifyMoreFinish();
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(2, loadMoreCalls);

        list.notifyMoreFinish();
        list.setAutoLoadMoreEnable(false);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(2, loadMoreCalls);
    }
}
