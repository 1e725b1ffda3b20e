/*
 * Binds the activity's views by id and wires the close icon to onClickClose. The constructor fails
 * if a required view is missing or has the wrong type. unbind nulls every bound field and detaches
 * the click listener, and it may run only once.
 */
package com.vellalia.clean.security.boost.memory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.memory.BoostDialogBoostingView;

public class BoostDialogActivity_ViewBinding implements Unbinder {
    private BoostDialogActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View closeView;

    public BoostDialogActivity_ViewBinding(final BoostDialogActivity target, View source) {
        this.target = target;

        View view;
        // Because these lookups are required, a missing id or mismatched type fails here at bind
        // time rather than on first use.
        target.mBoostingView = Utils.findRequiredViewAsType(source, R.id.boost_dialog_boosting_view, "field 'mBoostingView'", BoostDialogBoostingView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.boost_dialog_result_title_txt, "field 'mTitle'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.boost_dialog_result_desc_txt, "field 'mDesc'", TextView.class);
        target.mResult = Utils.findRequiredViewAsType(source, R.id.boost_dialog_result_layout, "field 'mResult'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.boost_dialog_result_close_img, "field 'mClose' and method 'onClickClose'");
        target.mClose = Utils.castView(view, R.id.boost_dialog_result_close_img, "field 'mClose'", ImageView.class);
        closeView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not call
        // closeDialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        target.mAdRecycler = Utils.findRequiredViewAsType(source, R.id.boost_dialog_recycler, "field 'mAdRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BoostDialogActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBoostingView = null;
        target.mTitle = null;
        target.mDesc = null;
        target.mResult = null;
        target.mClose = null;
        target.mAdRecycler = null;

        // Detaching the listener stops a late click from calling into the released activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
