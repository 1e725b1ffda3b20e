package com.vellalia.clean.security.boost.memory.adapter;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.fast.android.boostlibrary.model.ProcessInfo;

/**
 * Running process List title.
 */
public class ProcessTitleDelegate implements com.c.a.a.a.a_2<ProcessInfo> {

  @Override public int a() {
    return R.layout.boost_list_title;
  }

  @Override public boolean a(ProcessInfo item, int position) {
    // Claims only position 0; the item is ignored.
    return position == 0;
  }

  @Override public void a(com.c.a.a.a.c_2 holder, ProcessInfo process, int position) {
    // The text is always the running-apps string, read through the application context on each
    // bind.
    holder.a(R.id.boost_list_item_title,
        SpeedApplication.getAppContext().getString(R.string.wifi_speed_running_apps));
  }
}
