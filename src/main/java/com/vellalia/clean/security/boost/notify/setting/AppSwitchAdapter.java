/*
 * Adapter that shows a list of AppNotifyItem rows through one AppSwitchContract delegate, which
 * draws each row and reports switch taps to the given listener; setData and setApps swap in a new
 * list and redraw every row.
 */
package com.vellalia.clean.security.boost.notify.setting;

import android.content.Context;

import com.quick.android.notifylibrary.source.model.AppNotifyItem;

import java.util.List;
import com.adapter.list.multitype.MultiTypeAdapter;

public class AppSwitchAdapter extends MultiTypeAdapter<AppNotifyItem> {

    /**
     * lockMode is handed to the delegate, where it picks the lock icons instead of the
     * notification icons.
     */
    public AppSwitchAdapter(Context context, List<AppNotifyItem> datas, boolean lockMode, AppSwitchContract.AppSwitchListener listener) {
        super(context, datas);
        AppSwitchContract contract = new AppSwitchContract(lockMode);
        contract.setListener(listener);
        addItemDelegate(contract);
    }


    /**
     * Replaces the contents in place, then notifyDataSetChanged rebinds every row; the argument
     * must not be null.
     */
    public void setData(List<AppNotifyItem> appNotifyItems) {
        this.datas.clear();

        this.datas.addAll(appNotifyItems);
        notifyDataSetChanged();
    }

    /**
     * Same as setData (the safe-message lists call it under this name).
     */
    public void setApps(List<AppNotifyItem> appNotifyItems) {
        setData(appNotifyItems);
    }
}
