/*
 * Builds the nested grid that holds all native ad cards in one row of the main list, and reloads
 * it each time the row is bound.
 */
package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellalia.clean.security.boost.ailocklib.decoration.GridSpacingItemDecoration;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.R;

import java.util.List;

public class AdGroupViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private AdListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    AdGroupViewHolder(Context context, View itemView, List<AdOptions> ads, AdListAdapter.AdListListener listener) {
        super(itemView);
        this.recyclerView = (RecyclerView) itemView.findViewById(R.id.screen_lock_ad_item_recycler);
        int count = ads.size();
        this.adapter = new AdCardListAdapter(context);
        this.adapter.setListener(listener);
        this.adapter.addAds(ads);
        // Spacing is added only for more than one ad: two ads use the two-ad margin, more use the
        // general margin, with 3 columns above 6 ads and 2 otherwise, the same thresholds as
        // createLayoutManager and AdCardListAdapter's layout choice.
        if (count > 1) {
            int paddingId = R.dimen.ad_item_more_margin;
            if (count == 2) {
                paddingId = R.dimen.ad_item_two_margin;
            }
            if (count > 6) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (int) context.getResources().getDimension(paddingId), false));
            } else {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int) context.getResources().getDimension(paddingId), false));
            }
        }
        // Example: 7 ads give a 3-column grid with 3-column spacing, while 1 ad gives a plain
        // vertical list with no decoration.
        this.layoutManager = adapter.createLayoutManager(context, count);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Keeps up to as many off-screen card views as there are ads, so scrolled-away cards are
        // reused without rebinding.
        recyclerView.setItemViewCacheSize(count);
    }

    public void refresh() {
        // allLoaded is true once every ad has ended a load attempt, successful or not; then all
        // cards are redrawn and listeners re-registered, otherwise finished cards are redrawn one
        // by one before re-registering.
        if (adapter.allLoaded()) {
            adapter.notifyDataSetChanged();
            adapter.loadAds(true);
        } else {
            adapter.loadAds(false);
        }
    }
}
