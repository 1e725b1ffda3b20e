package com.vellalia.clean.security.boost.cpuTemperature.adapter;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.fast.android.boostlibrary.model.ProcessInfo;

/**
 * Binds only position 0. Its own position field holds the number shown in the title, not an
 * adapter position.
 */
public class CpuTitleItemDelegate implements com.c.a.a.a.a_2<ProcessInfo> {
    private int position;

    @Override // com.c.a.a.a.a_2
    public int a() {
        return R.layout.cpu_list_item_title;
    }

    @Override // com.c.a.a.a.a_2
    public boolean a(ProcessInfo item, int position) {
        return position == 0;
    }

    @Override // com.c.a.a.a.a_2
    public void a(com.c.a.a.a.c_2 holder, ProcessInfo item, int position) {
        // Uses the stored count, not the position parameter, which is always 0 here.
        holder.a(R.id.cpu_list_item_title, SpeedApplication.getAppContext().getString(R.string.cpu_app_list_title, Integer.valueOf(this.position)));
    }

    public CpuTitleItemDelegate setPosition(int position) {
        this.position = position;
        return this;
    }
}
