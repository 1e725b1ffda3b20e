/*
 * Lists RankedItems with two delegates: rank 0 rows become the native ad card and rank 1 rows the
 * hot word grid, whose taps go to the given listener.
 */
package com.vellalia.clean.security.boost.main.adapter;

import android.content.Context;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.source.ranked.RankedItem;

import java.util.List;
import com.adapter.list.multitype.MultiTypeAdapter;

public class PerformanceAdapter extends MultiTypeAdapter<RankedItem> {

    public PerformanceAdapter(Context ct, List<RankedItem> f, NativeManager adHelper, HotWordDelegate.WordClickListener listener) {
        super(ct, f);
        addItemDelegate(new PerformanceAdDelegate().setAdHelper(adHelper));
        addItemDelegate(new HotWordDelegate().setListener(listener));
    }

};
