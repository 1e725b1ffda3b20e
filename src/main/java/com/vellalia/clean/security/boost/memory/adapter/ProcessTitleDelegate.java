/*
 * Renders the header row at position 0 with a fixed string resource and ignores the ProcessInfo at
 * that position.
 */
package com.vellalia.clean.security.boost.memory.adapter;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

/**
 * Running process List title.
 */
public class ProcessTitleDelegate implements ItemDelegate<ProcessInfo> {

  @Override public int getLayoutId() {
    return R.layout.boost_list_title;
  }

  @Override public boolean isForViewType(ProcessInfo item, int position) {
    return position == 0;
  }

  /**
   * The text is read through the app-wide context on each bind, so the delegate needs no context
   * of its own.
   */
  @Override public void convert(GenericViewHolder holder, ProcessInfo process, int position) {
    holder.setText(R.id.boost_list_item_title,
        SpeedApplication.getAppContext().getString(R.string.wifi_speed_running_apps));
  }
}
