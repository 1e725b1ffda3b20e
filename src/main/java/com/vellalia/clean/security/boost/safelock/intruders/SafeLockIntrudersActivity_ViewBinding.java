/*
 * Binds the toolbar of SafeLockIntrudersActivity for ButterKnife: the constructor looks up the
 * required common_toolbar view into mToolbar, and unbind clears it again.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SafeLockIntrudersActivity_ViewBinding implements Unbinder {
    private SafeLockIntrudersActivity target;

    public SafeLockIntrudersActivity_ViewBinding(SafeLockIntrudersActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SafeLockIntrudersActivity target = this.target;
        // Target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
