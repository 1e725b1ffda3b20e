/*
 * Grid adapter for one date's intruder records; every cell is bound by a single
 * IntruderPhotoDelegate that reports taps to the given listener.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.content.Context;

import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;

import java.util.List;
import com.adapter.list.multitype.MultiTypeAdapter;

public class IntruderPhotoAdapter extends MultiTypeAdapter<IntruderRecord> {

    public IntruderPhotoAdapter(Context context, List<IntruderRecord> data,
                                IntruderPhotoDelegate.OnPhotoClickListener clickListener) {
        super(context, data);
        addItemDelegate(new IntruderPhotoDelegate().setPhotoClickListener(clickListener));
    }

}
