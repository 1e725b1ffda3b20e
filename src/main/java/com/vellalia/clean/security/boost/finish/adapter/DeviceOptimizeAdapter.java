/*
 * Lists scan items in a multi-type adapter with two row kinds: an optimize row for items whose
 * value is 0 and a rate row for items whose value is 1. Each kind uses the native layout subclass
 * and forwards clicks to its matching listener.
 */
package com.vellalia.clean.security.boost.finish.adapter;

import android.content.Context;

import com.vellalia.clean.security.boost.source.devicescore.items.ScanItem;

import java.util.List;
import com.adapter.list.multitype.MultiTypeAdapter;

public class DeviceOptimizeAdapter extends MultiTypeAdapter<ScanItem> {
    public DeviceOptimizeAdapter(Context context, List<ScanItem> datas, DeviceOptimizeItemDelegate.OnOptimizeItemClickListener optimizeItemListener,
                                 DeviceOptimizeRateDelegate.OnOptimizeRateClickListener optimizeRateListener) {
        super(context, datas);
        addItemDelegate(new NativeOptimizeItemDelegate(optimizeItemListener));
        addItemDelegate(new NativeOptimizeRateDelegate(optimizeRateListener));
    }
}
