/*
 * Draws the header row at position 0 of the CPU list by filling a string resource with a number
 * that is set before the adapter is used.
 */
package com.vellalia.clean.security.boost.cpuTemperature.adapter;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class CpuTitleItemDelegate implements ItemDelegate<ProcessInfo> {
    /**
     * This is the number shown in the header text, as passed to setPosition, not the row index. It
     * stays 0 if setPosition is never called.
     */
    private int position;

    @Override // ItemDelegate
    public int getLayoutId() {
        return R.layout.cpu_list_item_title;
    }

    @Override // ItemDelegate
    public boolean isForViewType(ProcessInfo item, int position) {
        return position == 0;
    }

    @Override // ItemDelegate
    public void convert(GenericViewHolder holder, ProcessInfo item, int position) {
        holder.setText(R.id.cpu_list_item_title, SpeedApplication.getAppContext().getString(R.string.cpu_app_list_title, Integer.valueOf(this.position)));
    }

    /**
     * Returns this so the call can be chained inside addItemDelegate.
     */
    public CpuTitleItemDelegate setPosition(int position) {
        this.position = position;
        return this;
    }
}
