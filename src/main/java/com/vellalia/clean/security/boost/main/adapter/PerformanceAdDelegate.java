package com.vellalia.clean.security.boost.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.source.ranked.RankedItem;

/**
 * Shows a native ad row for ranked items of rank 0.
 */
public class PerformanceAdDelegate implements com.c.a.a.a.a_2<RankedItem> {

    private NativeManager adHelper;

    @Override
    public int a() {
        return R.layout.performance_ad_item;
    }

    @Override
    public boolean a(RankedItem item, int position) {
        // Only rank 0 is taken here. Rank 1 is handled by HotWordDelegate.
        return item.getRank() == 0;
    }

    @Override
    public void a(com.c.a.a.a.c_2 holder, RankedItem item, int position) {
        // adHelper is used without a null check, so setAdHelper must run before any row binds.
        // When no ad is loaded, the wrapper keeps the visibility it has in the layout.
        if (adHelper.isLoaded()) {
            holder.a(R.id.performance_ad_wrapper).setVisibility(View.VISIBLE);
            adHelper.show(R.layout.performance_ad_view, (ViewGroup) holder.a(R.id.ad_card_ps));
        }
    }

    public PerformanceAdDelegate setAdHelper(NativeManager adHelper) {
        this.adHelper = adHelper;
        return this;
    }

}
