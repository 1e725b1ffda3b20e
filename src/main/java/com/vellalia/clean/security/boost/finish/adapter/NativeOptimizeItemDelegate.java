/*
 * Reuses the optimize-row binding and click routing unchanged, swapping only the layout for the
 * native finish-page variant.
 */
package com.vellalia.clean.security.boost.finish.adapter;

import com.vellalia.clean.security.boost.R;

public class NativeOptimizeItemDelegate extends DeviceOptimizeItemDelegate {
    public NativeOptimizeItemDelegate(OnOptimizeItemClickListener listener) {
        super(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.finish_native_optimize_item_view;
    }
}
