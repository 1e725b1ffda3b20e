/*
 * Binds and unbinds the seven view fields of VerifyPasswordFragment. The constructor looks up each
 * id in the inflated view and casts it to the field's type, putting the field description in the
 * error for a missing view. unbind releases them all.
 */
package com.vellalia.clean.security.boost.safelock.password;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.safelock.view.NumberLockView;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;

public class VerifyPasswordFragment_ViewBinding implements Unbinder {
    private VerifyPasswordFragment fragment;

    public VerifyPasswordFragment_ViewBinding(VerifyPasswordFragment fragment, View source) {
        this.fragment = fragment;
        // Every lookup is required: Butter Knife throws rather than leaving a field null, so the
        // layout must contain all seven ids with matching types.
        fragment.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.applock_pattern_lockview, "field 'mPatternLockView'", PatternLockView.class);
        fragment.mNumberLlyt = Utils.findRequiredViewAsType(source, R.id.applock_number_llyt, "field 'mNumberLlyt'", LinearLayout.class);
        fragment.mNumberLockView = Utils.findRequiredViewAsType(source, R.id.applock_number_lockview, "field 'mNumberLockView'", NumberLockView.class);
        fragment.mDigitLinear = Utils.findRequiredViewAsType(source, R.id.applock_digit_linear, "field 'mDigitLinear'", LinearLayout.class);
        fragment.mScreenImg = Utils.findRequiredViewAsType(source, R.id.applock_screen_img, "field 'mScreenImg'", ImageView.class);
        fragment.mScreenTitle = Utils.findRequiredViewAsType(source, R.id.applock_screen_title, "field 'mScreenTitle'", TextView.class);
        fragment.mScreenRlyt = Utils.findRequiredViewAsType(source, R.id.applock_screen_rlyt, "field 'mScreenRlyt'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VerifyPasswordFragment fragment = this.fragment;
        // A null fragment reference marks bindings as already released, so a second unbind fails.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped first so any later unbind fails. Then every field is nulled
            // so the fragment keeps no views after unbinding.
            this.fragment = null;
            fragment.mPatternLockView = null;
            fragment.mNumberLlyt = null;
            fragment.mNumberLockView = null;
            fragment.mDigitLinear = null;
            fragment.mScreenImg = null;
            fragment.mScreenTitle = null;
            fragment.mScreenRlyt = null;
        }
    }
}
