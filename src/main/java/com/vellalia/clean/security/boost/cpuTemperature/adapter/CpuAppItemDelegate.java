package com.vellalia.clean.security.boost.cpuTemperature.adapter;

import android.net.Uri;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.FormatUtils;

import java.io.File;

/**
 * Binds every row except position 0. Together with the title delegate, each position is handled by
 * exactly one delegate.
 */
public class CpuAppItemDelegate implements com.c.a.a.a.a_2<ProcessInfo> {
    private IconCache pathResolver;

    @Override // com.c.a.a.a.a_2
    public int a() {
        return R.layout.cpu_list_item;
    }

    @Override // com.c.a.a.a.a_2
    public boolean a(ProcessInfo item, int position) {
        return position != 0;
    }

    /**
     * IconCache is built once per delegate from the application instance and reused for every row.
     */
    public CpuAppItemDelegate() {
        pathResolver =  new IconCache(SpeedApplication.getInstance());
    }

    @Override // com.c.a.a.a.a_2
    public void a(com.c.a.a.a.c_2 holder, ProcessInfo item, int position) {
        holder.a(R.id.cpu_list_title_textview, item.getAppName());
        holder.a(R.id.cpu_list_size_textview, FormatUtils.formatSize(item.getMemorySize()));
        // A cached icon file is preferred. The drawable carried by the ProcessInfo is used only
        // when no file exists at the returned path.
        String iconPath = pathResolver.getIconPath(item.getPackageName());
        SimpleDraweeView appIconImageView = (SimpleDraweeView) holder.a(R.id.boost_list_title_img);
        File imageFile = new File(iconPath);
        if (imageFile.isFile() && imageFile.exists()) {
            Uri imageUri = Uri.fromFile(imageFile);
            appIconImageView.setImageURI(imageUri);
        } else if (item.getIcon() != null) {
            appIconImageView.setImageDrawable(item.getIcon());
        }
    }
}
