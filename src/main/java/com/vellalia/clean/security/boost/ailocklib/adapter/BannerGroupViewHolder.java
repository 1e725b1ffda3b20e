/*
 * Builds the nested vertical list of banner ads for one row of the main list and reloads the
 * banners each time the row is bound.
 */
package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellalia.clean.security.boost.ailocklib.decoration.MarginItemDecoration;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;
import com.vellalia.clean.security.boost.R;

import java.util.List;

public class BannerGroupViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private BannerAdapter adapter;

    BannerGroupViewHolder(Context context, View itemView, List<AdSettings> banners, BannerAdapter.BannerSelectListener listener) {
        super(itemView);
        this.recyclerView = (RecyclerView) itemView.findViewById(R.id.screen_lock_ad_item_recycler);
        this.adapter = new BannerAdapter(context);
        this.adapter.addBanners(banners);
        this.adapter.setListener(listener);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The dimension is truncated to whole pixels and applied as a bottom offset under every
        // banner, since MarginItemDecoration takes left, top, right, bottom.
        int padding = (int) context.getResources().getDimension(R.dimen.ad_item_more_margin);
        recyclerView.addItemDecoration(new MarginItemDecoration(0, 0, 0, padding));
        recyclerView.setAdapter(adapter);
    }

    public void refresh() {
        // When every banner has ended a load attempt the whole list is redrawn and listeners
        // re-registered; otherwise finished banners are redrawn first, then listeners registered.
        if (adapter.allLoaded()) {
            adapter.notifyDataSetChanged();
            adapter.loadBanners(true);
        } else {
            adapter.loadBanners(false);
        }
    }
}
