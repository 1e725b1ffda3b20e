/*
 * Binds the setting activity's toolbar field by id and clears it on unbind. A second unbind throws
 * IllegalStateException because the activity reference is nulled the first time.
 */
package com.vellalia.clean.security.boost.browser.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class BrowserSafeSettingActivity_ViewBinding implements Unbinder {
    private BrowserSafeSettingActivity activity;

    public BrowserSafeSettingActivity_ViewBinding(BrowserSafeSettingActivity target, View view) {
        this.activity = target;

        // Binding fails at once if the layout lacks this id or the view is not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BrowserSafeSettingActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mToolbar = null;
    }
}
