package com.vellalia.clean.security.boost.safelock.intruders;

import android.content.Context;

import com.c.a.a.b_2;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;

import java.util.List;

/**
 * Inner grid of one date's photos; the click listener goes to the single delegate and may be null.
 */
public class IntruderPhotoAdapter extends b_2<IntruderRecord> {

    public IntruderPhotoAdapter(Context context, List<IntruderRecord> data,
                                IntruderPhotoDelegate.OnPhotoClickListener clickListener) {
        super(context, data);
        a(new IntruderPhotoDelegate().setPhotoClickListener(clickListener));
    }

}
