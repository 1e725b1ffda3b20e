/*
 * Binds NotifyAppFragment's three view fields from the inflated layout and routes touches on the
 * mask layout to touchMask, whose return value decides whether each touch is consumed. unbind
 * reverses this once: it clears the fields and the touch listener, and throws
 * IllegalStateException on a second call.
 */
package com.vellalia.clean.security.boost.notify.setting;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class NotifyAppFragment_ViewBinding implements Unbinder {
    private NotifyAppFragment target;

    private View maskLayoutView;

    @SuppressLint("ClickableViewAccessibility")
    public NotifyAppFragment_ViewBinding(final NotifyAppFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.notify_app_manager_mask_layout, "field 'mMaskLayout' and method 'touchMask'");
        target.mMaskLayout = Utils.castView(view, R.id.notify_app_manager_mask_layout, "field 'mMaskLayout'", FrameLayout.class);
        // Kept so unbind can detach the listener after the target's field is nulled.
        maskLayoutView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.touchMask();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_app_manager_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mManagerPb = Utils.findRequiredViewAsType(source, R.id.common_loading_center_pgb, "field 'mManagerPb'", CircularProgressView.class);
    }

    @Override
    public void unbind() {
        NotifyAppFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind fail the check above.
        this.target = null;

        target.mMaskLayout = null;
        target.mRecyclerView = null;
        target.mManagerPb = null;

        maskLayoutView.setOnTouchListener(null);
        maskLayoutView = null;
    }
}
