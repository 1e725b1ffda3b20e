/*
 * Lists intruder photo groups, one row per date, and renders every row through a single
 * IntruderDateItemDelegate that carries both listeners passed to the constructor.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.content.Context;

import com.vellalia.clean.security.boost.source.applock.model.IntruderDate;

import java.util.List;
import com.adapter.list.multitype.MultiTypeAdapter;

public class IntruderDateAdapter extends MultiTypeAdapter<IntruderDate> {

    public IntruderDateAdapter(Context context, List<IntruderDate> data,
                               IntruderDateItemDelegate.OnIntruderSelectListener selectListener,
                               IntruderDateItemDelegate.OnPhotoSelectListener photoSelectListener) {
        super(context, data);
        addItemDelegate(new IntruderDateItemDelegate().setSelectListener(selectListener)
                .setPhotoSelectListener(photoSelectListener));
    }

    /**
     * Copies the given groups into the adapter's own backing list rather than keeping the caller's
     * list, then redraws every row; an empty list leaves the display empty.
     */
    public void setDates(List<IntruderDate> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
}
