/*
 * Binds MemoryShortcutActivity's eight view fields in the constructor. The close image also gets a
 * debounced click listener that calls clickAdClose. unbind sets every field to null, detaches that
 * listener and drops the stored view, and a second unbind throws IllegalStateException.
 */
package com.vellalia.clean.security.boost.memory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.boost.BoostShortCutAnimView;

public final class MemoryShortcutActivity_ViewBinding implements Unbinder {
    private MemoryShortcutActivity target;
    /**
     * Keeps the close view so unbind can detach its click listener later.
     */
    private View adCloseView;

    public MemoryShortcutActivity_ViewBinding(final MemoryShortcutActivity target, View source) {
        this.target = target;
        target.mBoostShortcutBg = Utils.findRequiredView(source, R.id.memory_boost_shortcut_bg_view, "field 'mBoostShortcutBg'");
        target.mResultLayout = Utils.findRequiredView(source, R.id.memory_boost_shortcut_result_layout, "field 'mResultLayout'");
        target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.memory_boost_shortcut_result_desc_txt, "field 'mDescTxt'", TextView.class);
        target.mBoostShortCutAnimView = Utils.findRequiredViewAsType(source, R.id.memory_boost_short_cut_anim_view, "field 'mBoostShortCutAnimView'", BoostShortCutAnimView.class);
        target.mShortcutLayout = Utils.findRequiredViewAsType(source, R.id.memory_boost_shortcut_layout, "field 'mShortcutLayout'", LinearLayout.class);
        // The close image is first found as a plain View, so one lookup serves both the field and
        // the listener. Its error message names both.
        View view = Utils.findRequiredView(source, R.id.memory_boost_shortcut_close_img, "field 'mAdCloseImg' and method 'clickAdClose'");
        target.mAdCloseImg = Utils.castView(view, R.id.memory_boost_shortcut_close_img, "field 'mAdCloseImg'", ImageView.class);
        this.adCloseView = view;
        // ButterKnife's debouncing listener ignores a second click that comes too soon after the
        // first, so quick taps do not run clickAdClose twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdClose();
            }
        });
        // The ad container and the ad layout are required views. A missing id makes the
        // constructor throw.
        target.mAdContainRlytView = Utils.findRequiredViewAsType(source, R.id.screenlock_ad_rlyt, "field 'mAdContainRlytView'", RelativeLayout.class);
        target.mAdPsLayout = Utils.findRequiredViewAsType(source, R.id.screenlock_ad_ps_llyt, "field 'mAdPsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MemoryShortcutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBoostShortcutBg = null;
            target.mResultLayout = null;
            target.mDescTxt = null;
            target.mBoostShortCutAnimView = null;
            target.mShortcutLayout = null;
            target.mAdCloseImg = null;
            target.mAdContainRlytView = null;
            target.mAdPsLayout = null;
            // The listener holds a reference to the activity. Detaching it lets the view stop
            // pointing back at the activity after unbind.
            this.adCloseView.setOnClickListener(null);
            this.adCloseView = null;
        }
    }
}
