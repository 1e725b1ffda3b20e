/*
 * Shows ToolItems with two delegates, type 0 as normal tool cards and type 1 as the ad card, and
 * lets the whole list be swapped through replaceItems.
 */
package com.vellalia.clean.security.boost.main.adapter;

import android.content.Context;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.source.tools.item.ToolItem;

import java.util.List;
import com.adapter.list.multitype.MultiTypeAdapter;

public class ToolsAdapter extends MultiTypeAdapter<ToolItem> {

    public ToolsAdapter(Context context, NativeManager adHelper, List<ToolItem> datas, ToolsNormalDelegate.ToolClickListener listener) {
        super(context, datas);
        addItemDelegate(new ToolsAdDelegate().setAdHelper(adHelper));
        addItemDelegate(new ToolsNormalDelegate().setListener(listener));
    }

    /**
     * Clears the held list and copies the new items in before one full refresh.
     */
    public void replaceItems(List<ToolItem> items) {
        datas.clear();
        datas.addAll(items);
        notifyDataSetChanged();
    }

}
