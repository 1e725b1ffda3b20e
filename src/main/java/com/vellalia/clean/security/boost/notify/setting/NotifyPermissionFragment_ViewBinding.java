/*
 * Binds NotifyPermissionFragment's button, notify layout and close image, and routes clicks on the
 * button and the close image to clickPermission and clickClose. Both click listeners are
 * DebouncingOnClickListener, so after one click further debounced clicks are ignored until the
 * main thread runs the posted re-enable. For example, a fast double tap runs clickPermission once.
 * unbind clears everything once and throws on a second call.
 */
package com.vellalia.clean.security.boost.notify.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.finish.widget.NotifyLayout;

public class NotifyPermissionFragment_ViewBinding implements Unbinder {
    private NotifyPermissionFragment target;

    private View permissionBtnView;
    private View closeImgView;

    public NotifyPermissionFragment_ViewBinding(final NotifyPermissionFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.notify_permission_btn, "field 'mPermissionBtn' and method 'clickPermission'");
        target.mPermissionBtn = Utils.castView(view, R.id.notify_permission_btn, "field 'mPermissionBtn'", Button.class);
        // Kept, along with closeImgView, so unbind can clear both listeners after the fields are
        // nulled.
        permissionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPermission();
            }
        });
        target.mNotifyLayout = Utils.findRequiredViewAsType(source, R.id.notify_permission_notify_layout, "field 'mNotifyLayout'", NotifyLayout.class);
        view = Utils.findRequiredView(source, R.id.notify_permission_close_img, "field 'mCloseImg' and method 'clickClose'");
        target.mCloseImg = Utils.castView(view, R.id.notify_permission_close_img, "field 'mCloseImg'", ImageView.class);
        closeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
    }

    @Override
    public void unbind() {
        NotifyPermissionFragment target = this.target;
        // A second unbind throws, because the first one nulls target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPermissionBtn = null;
        target.mNotifyLayout = null;
        target.mCloseImg = null;

        // Listener removal uses the saved views, since the fragment's fields are already null at
        // this point.
        permissionBtnView.setOnClickListener(null);
        permissionBtnView = null;
        closeImgView.setOnClickListener(null);
        closeImgView = null;
    }
}
