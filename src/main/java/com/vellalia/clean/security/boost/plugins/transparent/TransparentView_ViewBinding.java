/*
 * Butter Knife binder that fills TransparentView's recycler field from the inflated layout and
 * clears it again on unbind.
 */
package com.vellalia.clean.security.boost.plugins.transparent;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class TransparentView_ViewBinding implements Unbinder {
    private TransparentView target;

    public TransparentView_ViewBinding(TransparentView target, View source) {
        this.target = target;

        // Fails with an exception when the id is missing or the view is not a RecyclerView.
        target.mNativeAdRecycler = Utils.findRequiredViewAsType(source, R.id.transparent_item_recycler, "field 'mNativeAdRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TransparentView target = this.target;
        // Clearing target first makes a second unbind fail instead of silently touching a stale
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNativeAdRecycler = null;
    }
}
