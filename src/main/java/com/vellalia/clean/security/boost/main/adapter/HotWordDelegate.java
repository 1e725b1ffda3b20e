/*
 * Binds a rank-1 RankedItem as a three-column grid of hot words. Each bind creates a fresh
 * HotWordAdapter on the row's RecyclerView and fills it from the ListRankedItem. A tapped word is
 * forwarded to the listener set through setListener.
 */
package com.vellalia.clean.security.boost.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.browser.main.HotWordAdapter;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.ranked.ListRankedItem;
import com.vellalia.clean.security.boost.source.ranked.RankedItem;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class HotWordDelegate implements ItemDelegate<RankedItem> {

    private WordClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.performance_hot_word_item;
    }

    @Override
    public boolean isForViewType(RankedItem item, int position) {
        return item.getRank() == 1;
    }

    @Override
    public void convert(GenericViewHolder holder, RankedItem item, int position) {
        if (null == item) {
            return;
        }

        // Items of any other RankedItem subtype, like null ones, leave the row unbound.
        if (!(item instanceof ListRankedItem)) {
            return;
        }

        ListRankedItem grid = (ListRankedItem) item;

        // Uses the application context, not the holder's, for the adapter, the grid and the text
        // color.
        Context ctx = SpeedApplication.getInstance();
        RecyclerView rv = (RecyclerView) holder.getView(R.id.performance_hot_word_recycler);
        HotWordAdapter oAdp = new HotWordAdapter(ctx);
        rv.setLayoutManager(new GridLayoutManager(ctx, 3));
        rv.setAdapter(oAdp);
        oAdp.setItems(grid.getItems());
        oAdp.setTextColor(ContextCompat.getColor(ctx, R.color.zone_main_item_description_color));
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks, and nothing is called while it is null.
        oAdp.setOnItemClickListener(new HotWordAdapter.HotWordClickListener() {
            @Override
            public void onItemClick(HotWord word) {
                if (null != listener) {
                    listener.onWordClick(word);
                }
            }
        });
    }

    public interface WordClickListener {

        void onWordClick(HotWord word);
    }

    /**
     * Returns this so it can be chained onto construction.
     */
    public HotWordDelegate setListener(WordClickListener listener) {
        this.listener = listener;
        return this;
    }
}
