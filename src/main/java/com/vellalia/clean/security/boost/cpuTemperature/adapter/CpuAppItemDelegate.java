/*
 * Renders every row after the first in the CPU list as one running app, showing its name, its
 * memory size formatted for display and an icon. The icon comes from a cached file when IconCache
 * returns a path to a file that exists, and otherwise from the drawable held by the ProcessInfo.
 */
package com.vellalia.clean.security.boost.cpuTemperature.adapter;

import android.net.Uri;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.FormatUtils;

import java.io.File;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class CpuAppItemDelegate implements ItemDelegate<ProcessInfo> {
    private IconCache pathResolver;

    @Override // ItemDelegate
    public int getLayoutId() {
        return R.layout.cpu_list_item;
    }

    @Override // ItemDelegate
    public boolean isForViewType(ProcessInfo item, int position) {
        // Position 0 belongs to CpuTitleItemDelegate, which claims only that position, so every
        // other row uses this layout.
        return position != 0;
    }

    public CpuAppItemDelegate() {
        pathResolver =  new IconCache(SpeedApplication.getInstance());
    }

    @Override // ItemDelegate
    public void convert(GenericViewHolder holder, ProcessInfo item, int position) {
        holder.setText(R.id.cpu_list_title_textview, item.getAppName());
        holder.setText(R.id.cpu_list_size_textview, FormatUtils.formatSize(item.getMemorySize()));
        String iconPath = pathResolver.getIconPath(item.getPackageName());
        SimpleDraweeView appIconImageView = (SimpleDraweeView) holder.getView(R.id.boost_list_title_img);
        File imageFile = new File(iconPath);
        // If the cached file is missing and the item has no icon, neither branch runs and the view
        // keeps the image it last showed.
        if (imageFile.isFile() && imageFile.exists()) {
            Uri imageUri = Uri.fromFile(imageFile);
            appIconImageView.setImageURI(imageUri);
        } else if (item.getIcon() != null) {
            appIconImageView.setImageDrawable(item.getIcon());
        }
    }
}
