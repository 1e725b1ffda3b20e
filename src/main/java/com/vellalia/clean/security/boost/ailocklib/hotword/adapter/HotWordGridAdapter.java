/*
 * Shows hot words as a grid of cover images with titles, one word per cell. setItems keeps the
 * first itemLimit words and refreshes the list. getItemViewType gives the first two positions the
 * larger cell layout unless compact mode is on, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder tags each row view with its word so the holder can read it back.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWord;

import java.util.List;

public class HotWordGridAdapter extends HotWordBaseAdapter<HotWord> {

    private int gridOneType = 0;
    private int gridTwoType = 1;
    // this is for compact mode
    private boolean compactMode;

    public HotWordGridAdapter(Context context, int itemLimit) {
        super(context, itemLimit);
    }

    /**
     * Changes no data and triggers no refresh, so set it before setItems for the first layout pass
     * to use it.
     */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    @Override
    public void setItems(List<HotWord> data) {
        // data must hold at least itemLimit words, or subList throws IndexOutOfBoundsException;
        // with itemLimit 6 and 10 words, only words 0 to 5 are shown.
        int first = 0;

        // crop raw data to itemLimit of items
        List<HotWord> dataCropped = data.subList(first, itemLimit);

        items.clear();
        items.addAll(dataCropped);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (compactMode) {
            return gridTwoType;
        }
        // Example without compact mode: positions 0 and 1 use the grid-one layout, and positions 2
        // onward use the grid-two layout.
        if (position == 0 || position == 1) {
            return gridOneType;
        } else {
            return gridTwoType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        if (viewType == gridOneType) {
            return new HotWordGridOneHolder(inflater.inflate(
                    R.layout.hot_word_image_grid_one_item_view, parent, false));
        } else {
            return new HotWordGridTwoHolder(inflater.inflate(
                    R.layout.hot_word_image_grid_two_item_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HotWord one = items.get(position);
        View rootView = holder.itemView;
        // The tag must be set before bindItem, which reads the word back from it.
        rootView.setTag(one);
        if (holder instanceof HotWordGridOneHolder) {
            ((HotWordGridOneHolder) holder).bindItem(rootView, clickListener);
        } else if (holder instanceof HotWordGridTwoHolder) {
            ((HotWordGridTwoHolder) holder).bindItem(rootView, clickListener);
        }
    }
}
