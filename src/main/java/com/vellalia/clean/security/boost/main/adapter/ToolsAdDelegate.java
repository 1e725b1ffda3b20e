/*
 * Binds ToolItems of type 1 as a native ad card inside the tools list, using the same ad view
 * layout and container id as the performance ad.
 */
package com.vellalia.clean.security.boost.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.source.tools.item.ToolItem;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class ToolsAdDelegate implements ItemDelegate<ToolItem> {

    private NativeManager adHelper;

    @Override
    public int getLayoutId() {
        return R.layout.tools_ad_item;
    }

    @Override
    public boolean isForViewType(ToolItem item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(GenericViewHolder holder, ToolItem item, int position) {
        // Without a loaded ad, the wrapper keeps its layout visibility; adHelper must be set
        // through setAdHelper before binding.
        if (adHelper.isLoaded()) {
            holder.getView(R.id.tools_ad_wrapper).setVisibility(View.VISIBLE);
            adHelper.show(R.layout.performance_ad_view, (ViewGroup) holder.getView(R.id.ad_card_ps));
        }
    }

    /**
     * Returns this for chaining.
     */
    public ToolsAdDelegate setAdHelper(NativeManager adHelper) {
        this.adHelper = adHelper;
        return this;
    }

}
