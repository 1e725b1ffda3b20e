/*
 * Binds a scan item whose value is 1 as a rate row that shows protection days, scan count and
 * found-problem count, and opens the app's own store page when tapped. convert formats the three
 * counts into string resources and sets two identical click handlers, one on the row and one on
 * its button. Each handler logs the same event before notifying the listener.
 */
package com.vellalia.clean.security.boost.finish.adapter;

import android.view.View;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.source.devicescore.items.DeviceOptimizeRateModel;
import com.vellalia.clean.security.boost.source.devicescore.items.ScanItem;
import com.vellalia.clean.security.boost.util.MarketUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class DeviceOptimizeRateDelegate implements ItemDelegate<ScanItem> {
    private OnOptimizeRateClickListener listener;

    public DeviceOptimizeRateDelegate(OnOptimizeRateClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_optimize_rate_item;
    }

    @Override
    public boolean isForViewType(ScanItem item, int position) {
        // Only value 1 matches, so value 0 goes to the optimize delegate and any other value
        // matches neither of the two.
        return item.getValue() == 1;
    }

    @Override
    public void convert(GenericViewHolder holder, ScanItem item, int position) {
        if (item instanceof DeviceOptimizeRateModel) {
            final DeviceOptimizeRateModel rateModel = (DeviceOptimizeRateModel) item;
            // Each count is concatenated into a String before formatting, so the placeholders
            // receive text; for example, a count of 12 is passed as "12".
            holder.setText(R.id.device_optimize_rate_protect_txt, SpeedApplication.getInstance().getString(R.string.device_optimize_item_protect_days, "" + ((DeviceOptimizeRateModel) item).getProtectDays()));
            holder.setText(R.id.device_optimize_rate_scan_txt, SpeedApplication.getAppContext().getString(R.string.device_optimize_item_scan_times, "" + ((DeviceOptimizeRateModel) item).getScanTimes()));
            holder.setText(R.id.device_optimize_rate_problems_txt, SpeedApplication.getAppContext().getString(R.string.device_header_found_problems_num, "" + ((DeviceOptimizeRateModel) item).getProblemCount()));

            holder.setOnClickListener(R.id.device_optimize_rate_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap runs in this order: log liftpage_click_rate, open the market page
                    // for this app's package, then tell the listener. The listener therefore runs
                    // after the market has already been launched.
                    EventTracker.getPrimaryTracker().logEvent("liftpage_click_rate");
                    MarketUtils.openMarket(SpeedApplication.getInstance().getPackageName());
                    if (listener != null)
                        listener.onRateSelected(rateModel);
                }
            });

            holder.setOnClickListener(R.id.device_optimize_rate_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getPrimaryTracker().logEvent("liftpage_click_rate");
                    MarketUtils.openMarket(SpeedApplication.getInstance().getPackageName());
                    if (listener != null)
                        listener.onRateSelected(rateModel);
                }
            });
        }
    }


    public interface OnOptimizeRateClickListener {
        void onRateSelected(DeviceOptimizeRateModel model);
    }
}
