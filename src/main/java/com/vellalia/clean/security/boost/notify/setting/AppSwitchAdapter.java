package com.vellalia.clean.security.boost.notify.setting;

import android.content.Context;

import com.c.a.a.b_2;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;

import java.util.List;

public class AppSwitchAdapter extends b_2<AppNotifyItem> {

    /**
     * lockMode picks the lock icon set in AppSwitchContract. listener may be null.
     */
    public AppSwitchAdapter(Context context, List<AppNotifyItem> datas, boolean lockMode, AppSwitchContract.AppSwitchListener listener) {
        super(context, datas);
        AppSwitchContract contract = new AppSwitchContract(lockMode);
        contract.setListener(listener);
        a(contract);
    }


    /**
     * Contents are replaced in place and every row is redrawn; an empty list leaves the adapter
     * empty.
     */
    public void replaceAll(List<AppNotifyItem> appNotifyItems) {
        this.f.clear();

        this.f.addAll(appNotifyItems);
        notifyDataSetChanged();
    }
}
