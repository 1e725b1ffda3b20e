/*
 * Binds one app row: its icon, its name, and an on/off image chosen by the item's enabled flag and
 * lockMode. The whole row acts as a toggle that flips the item's flag, tells the optional
 * AppSwitchListener and swaps the image without going through the adapter.
 */
package com.vellalia.clean.security.boost.notify.setting;

import android.view.View;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class AppSwitchContract implements ItemDelegate<AppNotifyItem> {

    /**
     * Optional receiver of toggle events; it may stay null, and each call to it checks for that.
     */
    private AppSwitchListener isPending;

    private boolean lockMode;

    public AppSwitchContract(boolean lockMode) {
        this.lockMode = lockMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.notify_app_item;
    }

    @Override
    public boolean isForViewType(AppNotifyItem item, int position) {
        // Accepts every item, so this is the only row layout the adapter uses.
        return true;
    }

    @Override
    public void convert(GenericViewHolder holder, final AppNotifyItem item, int position) {
        // isDisabled is the image for an enabled item and isPendingIcon the one for a disabled
        // item; for example, with lockMode false an enabled item shows notify_open and a disabled
        // one shows notify_off.
        final int isDisabled;
        final int isPendingIcon;
        if (lockMode) {
             isDisabled = R.mipmap.applock_item_lock;
        } else {
             isDisabled = R.mipmap.notify_open;
        }
        if (lockMode){
             isPendingIcon = R.mipmap.applock_item_unlock;
        } else {
             isPendingIcon = R.mipmap.notify_off;
        }

        holder.setImageDrawable(R.id.notify_app_icon_img, AppPackageUtils.getAppIcon(item.getPackageName()));
        holder.setText(R.id.notify_app_title_tv, item.getAppName());
        holder.setImageResource(R.id.notify_app_off_img, item.isEnabled()?isDisabled:isPendingIcon);
        
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before it is read, so the branch follows the new state:
                // tapping an enabled row makes it disabled, sends onItemDisabled(pkg) and shows
                // isPendingIcon.
                item.setEnabled(!item.isEnabled());
                if (item.isEnabled()) {
                    if (isPending != null) {
                        isPending.onItemEnabled(item.getPackageName());
                    }
                    holder.setImageResource(R.id.notify_app_off_img, isDisabled);
                } else {
                    if (isPending != null) {
                        isPending.onItemDisabled(item.getPackageName());
                    }
                    holder.setImageResource(R.id.notify_app_off_img, isPendingIcon);
                }
            }
        };
        // Set again on every bind, so a recycled row's listener always refers to the item now
        // bound to it.
        holder.getConvertView().setOnClickListener(listener);
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AppSwitchContract setListener(AppSwitchListener listener) {
        this.isPending = listener;
        return this;
    }

    public interface AppSwitchListener {
        void onItemEnabled(String pkg);

        void onItemDisabled(String pkg);
    }
}
