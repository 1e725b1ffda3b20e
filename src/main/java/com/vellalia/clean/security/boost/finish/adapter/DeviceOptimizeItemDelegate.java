/*
 * Binds a scan item whose value is 0 as an optimize row. It fills the background, icon, title,
 * summary and button text from a DeviceScanItem and routes taps to a click listener. The adapter
 * picks this delegate through isForViewType, then calls convert with each matching item.
 */
package com.vellalia.clean.security.boost.finish.adapter;

import android.view.View;
import android.widget.Button;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.devicescore.items.DeviceScanItem;
import com.vellalia.clean.security.boost.source.devicescore.items.ScanItem;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class DeviceOptimizeItemDelegate implements ItemDelegate<ScanItem> {
    private OnOptimizeItemClickListener listener;

    public DeviceOptimizeItemDelegate(OnOptimizeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_optimize_item;
    }

    @Override
    public boolean isForViewType(ScanItem item, int position) {
        // Selection is by value alone. An item with value 0 that is not a DeviceScanItem is still
        // claimed here, but convert leaves its row unbound.
        return item.getValue() == 0;
    }

    @Override
    public void convert(GenericViewHolder holder, ScanItem item, int position) {
        if (item instanceof DeviceScanItem) {
            DeviceScanItem deviceItem = (DeviceScanItem) item;
            // Severity and sort order are used directly as drawable resource ids, for the left
            // background and the icon respectively.
            holder.setBackgroundRes(R.id.device_optimize_left_layout, deviceItem.getSeverity());
            holder.setImageResource(R.id.device_optimize_item_img, deviceItem.getSortOrder());
            holder.setText(R.id.device_optimize_item_title_txt, deviceItem.getTitle());
            holder.setText(R.id.device_optimize_item_desc_txt, deviceItem.getSummary());
            Button btn = (Button) holder.getView(R.id.device_optimize_item_btn);
            btn.setText(deviceItem.getIconName());

            // Both the whole row and its button report the same item. The listener is read at tap
            // time, so a null listener makes taps do nothing.
            holder.setOnClickListener(R.id.device_optimize_item_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onOptimizeItemClick(deviceItem);
                }
            });
            holder.setOnClickListener(R.id.device_optimize_item_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onOptimizeItemClick(deviceItem);
                }
            });
        }
    }

    public interface OnOptimizeItemClickListener {
        void onOptimizeItemClick(DeviceScanItem item);
    }
}
