/*
 * Helpers for grid-style RecyclerView layouts. attachSpanLookup sends every span-size query of a
 * GridLayoutManager to a caller-supplied resolver. The resolver also gets the lookup that was
 * installed before, so it can fall back to it. applyFullSpan makes one item span every column of a
 * staggered grid.
 */
package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

public class GridHelper {

    /**
     * Gets the grid manager, its previous span lookup and the adapter position, and returns how
     * many spans the item at that position takes.
     */
    public interface SpanSizeResolver {

        int resolveSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup,
                int position);
    }

    public static void attachSpanLookup(final RecyclerView.Adapter adapter, RecyclerView recyclerView,
            final SpanSizeResolver resolver) {
        // The adapter's own attach hook runs first, so any span lookup it installs is the one
        // captured below as the original.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup originalSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return resolver.resolveSpanSize(gridLayoutManager, originalSpanSizeLookup, position);
                }
            });

            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public static void applyFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only views laid out by a StaggeredGridLayoutManager carry these params; with any other
        // layout manager the call does nothing.
        if (lp == null || !(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }

        ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
    }
}
