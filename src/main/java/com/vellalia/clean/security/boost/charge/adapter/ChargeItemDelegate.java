/*
 * Binds each ProcessInfo row of a list: it shows the app name and an icon, and keeps a checkbox in
 * step with the item's checked flag. Ticking the box writes the new state back into the
 * ProcessInfo and then notifies the optional CheckedChangeListener. Clicking anywhere on the row
 * flips the box, which runs that same path, and then reports the item to the optional
 * ItemClickListener. Both listeners are set through chained setters and are read only when events
 * fire, so they can be set at any time before a click.
 */
package com.vellalia.clean.security.boost.charge.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.plugins.cpu.checkbox.IndeterminateCheckBox;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.io.File;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class ChargeItemDelegate implements ItemDelegate<ProcessInfo> {

    private IconCache iconPathResolver;
    private CheckedChangeListener checkedListener;
    private ItemClickListener itemClickListener;


    @Override
    public int getLayoutId() {
        return R.layout.charge_list_item;
    }


    public ChargeItemDelegate() {
        // A single icon cache is built from the application context and reused for every bind.
        iconPathResolver = new IconCache(SpeedApplication.getInstance());
    }

    @Override
    public boolean isForViewType(ProcessInfo item, int position) {
        // Accepts every item and position, so this delegate handles any ProcessInfo it is offered.
        return true;
    }


    @Override
    public void convert(GenericViewHolder holder, final ProcessInfo processInfo, int position) {

        holder.setText(R.id.battery_saver_app_name_txt, processInfo.getAppName());
        String iconPath = iconPathResolver.getIconPath(processInfo.getPackageName());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.battery_saver_list_icon_img);
        File file = new File(iconPath);
        // Prefer the cached icon file, fall back to the in-memory drawable
        if (file.isFile() && file.exists()) {
            simpleDraweeView.setImageURI(Uri.fromFile(file));
        } else if (processInfo.getIcon() != null) {
            simpleDraweeView.setImageDrawable(processInfo.getIcon());

        }
        final IndeterminateCheckBox checkBox = (IndeterminateCheckBox) holder.getView(R.id.battery_saver_list_item_checkbox);
        // The holder may be recycled with a listener bound to a previous item, so it is detached
        // first; otherwise the setChecked below would write into that old item and fire
        // onDataChanged.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(processInfo.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                processInfo.setChecked(isChecked);
                if (checkedListener != null) {
                    checkedListener.onDataChanged();
                }
            }
        });
        holder.getView(R.id.battery_saver_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle always changes the state, so onCheckedChanged runs first: it updates
                // the model and notifies the checked listener before onItemClick is called.
                checkBox.setChecked(!checkBox.isChecked());
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(processInfo);
                }
            }
        });

    }


    /**
     * Returns this so that it can be chained with setItemClickListener.
     */
    public ChargeItemDelegate setCheckedListener(CheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
        return this;
    }


    public ChargeItemDelegate setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public interface ItemClickListener {
        void onItemClick(ProcessInfo source);
    }

    public interface CheckedChangeListener {

        void onDataChanged();
    }


}
