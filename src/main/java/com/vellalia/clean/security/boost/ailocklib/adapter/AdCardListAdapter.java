/*
 * Supplies the cards of the nested ad grid, choosing one card layout for every item from how many
 * ads the list holds, and binds each card to its ad options.
 */
package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.R;

public class AdCardListAdapter extends AdListAdapter {

    public AdCardListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: more than 6 ads use the widest-grid layout, 3 to 6 the multi-card
        // one, exactly 2 the two-card one, and 0 or 1 the single one; e.g. 4 ads give
        // screen_lock_main_ad_item_more.
        return ads.size() > 2 ? (ads.size() > 6 ? new AdCardViewHolder(inflater.inflate(
                R.layout.screen_lock_main_ad_item_than_more,
                parent, false)) : new AdCardViewHolder(inflater.inflate(
                R.layout.screen_lock_main_ad_item_more,
                parent, false))) : (ads.size() == 2 ? new AdCardViewHolder(inflater.inflate(
                R.layout.screen_lock_main_ad_item_two,
                parent, false)) : new AdCardViewHolder(inflater.inflate(
                R.layout.screen_lock_main_ad_item_one,
                parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdOptions ad = ads.get(position);
        holder.itemView.setTag(position);
        if (holder instanceof AdCardViewHolder) {
            ((AdCardViewHolder) holder).bind(ad, listener);
        }
    }
}
