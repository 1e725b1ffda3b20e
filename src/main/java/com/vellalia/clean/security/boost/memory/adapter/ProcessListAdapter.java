/*
 * Builds a multi-type adapter over the process list with two delegates. The title delegate claims
 * position 0 and the item delegate every other position, so the first ProcessInfo in the list only
 * stands in for the header. The item delegate receives the click listener, the selection listener,
 * the icon cache and the size flag passed in.
 */
package com.vellalia.clean.security.boost.memory.adapter;

import android.content.Context;

import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;
import com.adapter.list.multitype.MultiTypeAdapter;

/**
 * The adapter to display the list of running processes.
 */
public class ProcessListAdapter extends MultiTypeAdapter<ProcessInfo> {

  public ProcessListAdapter(Context context, List<ProcessInfo> processes,
      ProcessItemDelegate.OnItemClickListener itemClickListener,
      ProcessItemDelegate.OnSelectionChangedListener checkListener, IconCache selectionManager,
      boolean showSize) {
    super(context, processes);
    addItemDelegate(new ProcessTitleDelegate());
    addItemDelegate(
        new ProcessItemDelegate().setItemClickListener(itemClickListener)
            .setCheckListener(checkListener)
            .setIconCache(selectionManager)
            .setShowSize(showSize));
  }
}
