/*
 * Binds MemoryFragment's seven views from the inflated layout in the constructor and sets each one
 * to null in unbind. Five are looked up as a type: the two custom animation views and three text
 * views. The two layouts are bound as plain View. A missing id makes the constructor throw instead
 * of leaving a field null.
 */
package com.vellalia.clean.security.boost.memory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.boost.BoostAnimOreoView;
import com.vellalia.clean.security.boost.plugins.memory.MemoryLoadingOreoView;

public class MemoryFragment_ViewBinding implements Unbinder {
    private MemoryFragment target;

    /**
     * The target is kept only so unbind can clear its fields later.
     */
    public MemoryFragment_ViewBinding(MemoryFragment target, View source) {
        this.target = target;
        target.mBoostingView = Utils.findRequiredViewAsType(source, R.id.memory_boosting_view, "field 'mBoostingView'", BoostAnimOreoView.class);
        target.mBoostingSizeTxt = Utils.findRequiredViewAsType(source, R.id.boost_boosting_size_txt, "field 'mBoostingSizeTxt'", TextView.class);
        target.mBoostingUnitTxt = Utils.findRequiredViewAsType(source, R.id.boost_boosting_unit_txt, "field 'mBoostingUnitTxt'", TextView.class);
        target.mBoostingSizeLayout = Utils.findRequiredView(source, R.id.boost_boosting_size_layout, "field 'mBoostingSizeLayout'");
        target.mBoostingSizeInfoLayout = Utils.findRequiredView(source, R.id.boost_boosting_size_info_layout, "field 'mBoostingSizeInfoLayout'");
        target.mBoostDesc = Utils.findRequiredViewAsType(source, R.id.boost_boosting_desc, "field 'mBoostDesc'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.memory_loading_view, "field 'mLoadingView'", MemoryLoadingOreoView.class);
    }

    @Override
    public void unbind() {
        MemoryFragment target = this.target;
        // Catches a repeated unbind: the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After unbind, the null checks in MemoryFragment.onDestroy find these fields null and
            // skip stopping animations and removing callbacks.
            target.mBoostingView = null;
            target.mBoostingSizeTxt = null;
            target.mBoostingUnitTxt = null;
            target.mBoostingSizeLayout = null;
            target.mBoostingSizeInfoLayout = null;
            target.mBoostDesc = null;
            target.mLoadingView = null;
        }
    }
}
