/*
 * Wraps another adapter and puts fixed header views before its items and footer views after them,
 * translating positions and view types between the two. Headers get view types from 100000 and
 * footers from 200000, in the order they were added; every other position is passed to the inner
 * adapter shifted back by the header count. On grid layouts the span resolver gives headers and
 * footers the full span count.
 */
package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types for headers and footers are these bases plus the insertion index, so the inner
     * adapter's own view types must stay clear of these ranges or its items would be taken for
     * headers or footers.
     */
    private final static int BASE_HEADER_KEY = 100000;
    private final static int BASE_FOOTER_KEY = 200000;
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
    private RecyclerView.Adapter innerAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header or footer type maps to a single View instance, which is wrapped as is and
        // never bound afterwards.
        if (headerViews.get(viewType) != null) {
            return GenericViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return GenericViewHolder.create(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt follows key order, which matches insertion order because each new key is the
            // base plus the current size.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Example: 2 headers, 5 inner items and 1 footer; position 7 gives 7 - 2 - 5 = 0,
            // footer type 200000, while position 3 reaches the inner adapter as position 1.
            position = position - getHeaderCount() - getInnerCount();
            return footerViews.keyAt(position);
        }
        position = position - getHeaderCount();
        return innerAdapter.getItemViewType(position);
    }

    private int getInnerCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are fixed, so there is nothing to bind.
        if (isHeaderPosition(position) || isFooterPosition(position))
            return;
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerCount();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Header and footer types get the full span count, inner items keep the inner adapter's
        // lookup when one exists, and span 1 otherwise.
        GridHelper.attachSpanLookup(innerAdapter, recyclerView, new GridHelper.SpanSizeResolver() {
            @Override
            public int resolveSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup orig, int position) {
                int itemViewType = getItemViewType(position);
                if (headerViews.get(itemViewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (footerViews.get(itemViewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (orig != null) {
                    return orig.getSpanSize(position);
                } else {
                    return 1;
                }
            }

        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Every holder, header and footer holders included, is forwarded to the inner adapter
        // first.
        innerAdapter.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Only header and footer holders are passed to GridHelper.applyFullSpan.
            GridHelper.applyFullSpan(holder);
        }
    }

    /**
     * 判断当前是否是header的位置
     *
     * @param position 当前的adapter在所有item在的位置
     */
    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    /**
     * 判断当前是否是footer的位置
     *
     * @param position 当前的adapter在所有item在的位置
     */
    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getInnerCount();
    }

    /**
     * 向Header中添加View
     *
     * @param view 被添加的View
     */
    public void addHeader(View view) {
        // Adding does not notify the adapter, so a list already on screen needs a notify call from
        // the caller.
        int key = BASE_HEADER_KEY + headerViews.size();
        headerViews.put(key, view);
    }

    /**
     * 向Footer中添加View
     *
     * @param view 被添加的View
     */
    public void addFooter(View view) {
        // Keys grow from 200000 in the order footers are added.
        int key = BASE_FOOTER_KEY + footerViews.size();
        footerViews.put(key, view);
    }

    /**
     * headers的数量
     *
     * @return headers的数量
     */
    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * footer的数量
     *
     * @return footer的数量
     */
    public int getFooterCount() {
        return footerViews.size();
    }

}
