/*
 * Butter Knife binding for NotifySettingActivity: the constructor finds the toolbar and the two
 * fragment containers in the given view by id and sets the activity's fields, and unbind clears
 * them again.
 */
package com.vellalia.clean.security.boost.notify.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class NotifySettingActivity_ViewBinding implements Unbinder {
    private NotifySettingActivity target;

    public NotifySettingActivity_ViewBinding(NotifySettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or of another type, naming the field
        // in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mPermissionLayout = Utils.findRequiredViewAsType(source, R.id.notify_permission_layout, "field 'mPermissionLayout'", FrameLayout.class);
        target.mAppLayout = Utils.findRequiredViewAsType(source, R.id.notify_app_layout, "field 'mAppLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        NotifySettingActivity target = this.target;
        // A second unbind throws, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mPermissionLayout = null;
        target.mAppLayout = null;
    }
}
