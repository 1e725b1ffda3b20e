/*
 * Connects SafeLockDefaultLockAppFragment's four view fields to views found by id under the given
 * root, and routes clicks on the protect button to clickProtectAppBtn. unbind reverses this once:
 * it nulls the fields and removes the click listener, and it throws if called a second time.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SafeLockDefaultLockAppFragment_ViewBinding implements Unbinder {
    private SafeLockDefaultLockAppFragment target;

    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View viewProtectAppBtn;

    public SafeLockDefaultLockAppFragment_ViewBinding(final SafeLockDefaultLockAppFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent; the description names both the field and the
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.applock_protect_app_btn, "field 'mProtectBtn' and method 'clickProtectAppBtn'");
        target.mProtectBtn = Utils.castView(view, R.id.applock_protect_app_btn, "field 'mProtectBtn'", Button.class);
        viewProtectAppBtn = view;
        // DebouncingOnClickListener ignores extra clicks within the same frame, so one tap leads
        // to one clickProtectAppBtn call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.clickProtectAppBtn();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.applock_container_recyvew, "field 'mRecyclerView'", RecyclerView.class);
        target.mCommonHeadImg = Utils.findRequiredViewAsType(source, R.id.applock_common_head_img, "field 'mCommonHeadImg'", ImageView.class);
        target.mLoadAppPb = Utils.findRequiredViewAsType(source, R.id.common_loading_center_pgb, "field 'mLoadAppPb'", CircularProgressView.class);
    }

    @Override
    public void unbind() {
        SafeLockDefaultLockAppFragment target = this.target;
        // target is nulled below, so a second unbind ends here with the exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProtectBtn = null;
        target.mRecyclerView = null;
        target.mCommonHeadImg = null;
        target.mLoadAppPb = null;

        viewProtectAppBtn.setOnClickListener(null);
        viewProtectAppBtn = null;
    }
}
