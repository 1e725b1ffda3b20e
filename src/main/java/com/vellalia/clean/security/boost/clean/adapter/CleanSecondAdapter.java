/*
 * Binds JunkItem rows for a list built on CommonAdapter, reusing the child-row layout ids of the
 * expandable clean list. Each row shows a title, an icon and a formatted size, while the checkbox
 * and divider are hidden. The title and icon are chosen by the item's count value. removeItem
 * drops one entry from the list it was given and signals that single removal to the list.
 */
package com.vellalia.clean.security.boost.clean.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.list.multitype.CommonAdapter;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.cpu.checkbox.IndeterminateCheckBox;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkItem;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.fast.android.boostlibrary.util.FormatUtils;

import java.util.List;

public class CleanSecondAdapter extends CommonAdapter<JunkItem> {
    /**
     * The list passed in is kept so removeItem can remove entries from it.
     */
    private List<JunkItem> mItems;

    public CleanSecondAdapter(Context context, int layoutId, List<JunkItem> items) {
        super(context, layoutId, items);
        this.mItems = items;
    }

    public void removeItem(int position) {
        // An empty list is a no-op. Otherwise the position must be in range, or List.remove throws
        // IndexOutOfBoundsException.
        if (!this.mItems.isEmpty()) {
            this.mItems.remove(position);
            // Only the removal at this position is signalled, so the remaining rows are not
            // rebound.
            notifyItemRemoved(position);
        }
    }

    @Override
    protected void convert(GenericViewHolder holder, JunkItem junkItem, int position) {
        TextView titleView = (TextView) holder.getView(R.id.clean_second_title_textview);
        TextView sizeView = (TextView) holder.getView(R.id.clean_second_size_textview);
        IndeterminateCheckBox checkBox = (IndeterminateCheckBox) holder.getView(R.id.clean_second_item_checkbox);
        ImageView iconView = (ImageView) holder.getView(R.id.clean_second_item_img);
        View divider = holder.getView(R.id.clean_second_item_divider);
        // 4 is View.INVISIBLE: the checkbox and divider keep their layout space but are never
        // shown in this list.
        checkBox.setVisibility(4);
        divider.setVisibility(4);
        // Counts 2 and 5 show the path with a stock folder or file icon, and 3 loads the app icon
        // from the package name. Any other count leaves the title and icon as last bound.
        switch (junkItem.getCount()) {
            case 0:
                titleView.setText(junkItem.getTitle());
                iconView.setImageDrawable(junkItem.getIcon());
                break;
            case 1:
                // Count 1 has a formatted string resource appended to its title.
                titleView.setText(junkItem.getTitle() + this.context.getString(R.string.clean_format_junk));
                iconView.setImageDrawable(junkItem.getIcon());
                break;
            case 2:
                titleView.setText(junkItem.getPath());
                iconView.setImageResource(R.mipmap.clean_default_folder_ic);
                break;
            case 3:
                titleView.setText(junkItem.getTitle());
                iconView.setImageDrawable(AppPackageUtils.loadAppIcon(this.context.getPackageManager(), junkItem.getPackageName()));
                break;
            case 4:
                titleView.setText(junkItem.getTitle());
                iconView.setImageDrawable(junkItem.getIcon());
                break;
            case 5:
                titleView.setText(junkItem.getPath());
                iconView.setImageResource(R.mipmap.clean_default_file_ic);
                break;
        }
        // The size is set for every row, whichever count branch ran.
        sizeView.setText(FormatUtils.formatSize(junkItem.getSize()));
    }
}
