/*
 * Builds the finish-screen list from FinishModelBase items, choosing a delegate by item type. Type
 * 1 shows resource status bars, type 2 a hot-word grid, and type 4 a nested list of optimize and
 * rate rows. The constructor passes each listener to the delegate that uses it, and the two
 * optimize listeners travel on into the nested list.
 */
package com.vellalia.clean.security.boost.finish.adapter;

import android.content.Context;

import com.vellalia.clean.security.boost.source.finishsource.model.FinishModelBase;

import java.util.List;
import com.adapter.list.multitype.MultiTypeAdapter;

public class FinishAdapter extends MultiTypeAdapter<FinishModelBase> {
    public FinishAdapter(Context context, List<FinishModelBase> datas,
                         DeviceOptimizeItemDelegate.OnOptimizeItemClickListener optimizeItemListener,
                         DeviceOptimizeRateDelegate.OnOptimizeRateClickListener optimizeRateListener,
                         HotWordDelegate.OnHotWordSelectListener hotWordListener,
                         ResourceStatusDelegate.OnStatusClickListener statusListener) {
        super(context, datas);
        addItemDelegate(new ResourceStatusDelegate().setListener(statusListener));
        addItemDelegate(new HotWordDelegate().setListener(hotWordListener));
        addItemDelegate(new NestedListDelegate()
                .setOptimizeItemListener(optimizeItemListener)
                .setOptimizeRateListener(optimizeRateListener));
    }
}
