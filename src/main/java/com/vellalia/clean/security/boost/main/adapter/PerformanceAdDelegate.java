/*
 * Binds rank-0 RankedItems as a native ad card, shown only once the NativeManager reports a loaded
 * ad.
 */
package com.vellalia.clean.security.boost.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.source.ranked.RankedItem;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class PerformanceAdDelegate implements ItemDelegate<RankedItem> {

    private NativeManager adHelper;

    @Override
    public int getLayoutId() {
        return R.layout.performance_ad_item;
    }

    @Override
    public boolean isForViewType(RankedItem item, int position) {
        return item.getRank() == 0;
    }

    @Override
    public void convert(GenericViewHolder holder, RankedItem item, int position) {
        // When no ad is loaded, the wrapper keeps its layout visibility and nothing is inflated;
        // adHelper must be set through setAdHelper before any bind.
        if (adHelper.isLoaded()) {
            holder.getView(R.id.performance_ad_wrapper).setVisibility(View.VISIBLE);
            adHelper.show(R.layout.performance_ad_view, (ViewGroup) holder.getView(R.id.ad_card_ps));
        }
    }

    /**
     * Returns this so the adapter can chain it onto construction.
     */
    public PerformanceAdDelegate setAdHelper(NativeManager adHelper) {
        this.adHelper = adHelper;
        return this;
    }

}
