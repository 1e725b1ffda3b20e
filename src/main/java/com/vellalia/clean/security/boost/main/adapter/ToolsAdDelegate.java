package com.vellalia.clean.security.boost.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.source.tools.item.ToolItem;

/**
 * Shows a native ad row for tool items of type 1.
 */
public class ToolsAdDelegate implements com.c.a.a.a.a_2<ToolItem> {

    private NativeManager adHelper;

    @Override
    public int a() {
        return R.layout.tools_ad_item;
    }

    @Override
    public boolean a(ToolItem item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void a(com.c.a.a.a.c_2 holder, ToolItem item, int position) {
        // adHelper has no null check, so setAdHelper must be called before binding. With no loaded
        // ad, the wrapper's visibility is left unchanged.
        if (adHelper.isLoaded()) {
            holder.a(R.id.tools_ad_wrapper).setVisibility(View.VISIBLE);
            adHelper.show(R.layout.performance_ad_view, (ViewGroup) holder.a(R.id.ad_card_ps));
        }
    }

    public ToolsAdDelegate setAdHelper(NativeManager adHelper) {
        this.adHelper = adHelper;
        return this;
    }

}
