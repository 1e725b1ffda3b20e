/*
 * Keeps the rate-row binding and market-opening clicks as they are, replacing only the layout with
 * the native finish-page variant.
 */
package com.vellalia.clean.security.boost.finish.adapter;

import com.vellalia.clean.security.boost.R;

public class NativeOptimizeRateDelegate extends DeviceOptimizeRateDelegate {
    public NativeOptimizeRateDelegate(OnOptimizeRateClickListener listener) {
        super(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.finish_native_optimize_rate_item;
    }
}
