/*
 * Fills a GiftFragment's fields with views found in a layout and routes clicks on the refresh
 * image to the fragment's clickRefrashShuffle. The constructor does every lookup at once and keeps
 * the fragment and the refresh view. unbind later clears each bound field and the listener, and
 * may run only once per binding.
 */
package com.vellalia.clean.security.boost.gift;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.giftbox.widget.CircleAnimView;
import com.vellalia.clean.security.boost.plugins.giftbox.widget.ShellAnimView;

public class GiftFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; unbind sets it to null, which is how a second unbind is detected.
     */
    private GiftFragment fragment;

    private View refreshView;

    public GiftFragment_ViewBinding(GiftFragment target, View source) {
        this.fragment = target;

        // Each required lookup throws if the id is missing from source, and the quoted text names
        // the field in that error.
        target.mTipText = Utils.findRequiredViewAsType(source, R.id.shuffle_anim_tip_text, "field 'mTipText'", TextView.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.shuffle_anim_layout_rlyt, "field 'mRelativeLayout'", RelativeLayout.class);
        target.mCircleAnimView = Utils.findRequiredViewAsType(source, R.id.shuffle_anim_circle_view, "field 'mCircleAnimView'", CircleAnimView.class);
        target.mLeftShellAnimView = Utils.findRequiredViewAsType(source, R.id.shuffle_anim_shell_left_view, "field 'mLeftShellAnimView'", ShellAnimView.class);
        target.mRightShellAnimView = Utils.findRequiredViewAsType(source, R.id.shuffle_anim_shell_right_view, "field 'mRightShellAnimView'", ShellAnimView.class);
        target.mParticleView = Utils.findRequiredView(source, R.id.shuffle_anim_particle_view, "field 'mParticleView'");
        View view;
        // This view is both a field and the click target, so it is found once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.shuffle_anim_refresh_img, "field 'mShuffleRefreshImg' and method 'clickRefrashShuffle'");
        target.mShuffleRefreshImg = Utils.castView(view, R.id.shuffle_anim_refresh_img, "field 'mShuffleRefreshImg'", ImageView.class);
        refreshView = view;
        // Debouncing drops clicks that arrive in quick succession, so a rapid double tap does not
        // call clickRefrashShuffle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRefrashShuffle();
            }
        });
        target.mShuffleContainRlyt = Utils.findRequiredViewAsType(source, R.id.shuffle_anim_contain_Rlyt, "field 'mShuffleContainRlyt'", RelativeLayout.class);
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.shuffle_ad_layout, "field 'mAdLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GiftFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a later unbind hits the exception above.
        this.fragment = null;

        fragment.mTipText = null;
        fragment.mRelativeLayout = null;
        fragment.mCircleAnimView = null;
        fragment.mLeftShellAnimView = null;
        fragment.mRightShellAnimView = null;
        fragment.mParticleView = null;
        fragment.mShuffleRefreshImg = null;
        fragment.mShuffleContainRlyt = null;
        fragment.mAdLayout = null;

        // Removing the listener keeps a click after unbind from reaching the fragment, whose views
        // are now null.
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
