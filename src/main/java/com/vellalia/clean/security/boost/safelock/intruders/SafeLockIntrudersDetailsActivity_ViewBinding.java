/*
 * Binds the toolbar of SafeLockIntrudersDetailsActivity for ButterKnife: the constructor fetches
 * the required common_toolbar view into mToolbar, and unbind sets it back to null.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SafeLockIntrudersDetailsActivity_ViewBinding implements Unbinder {
    private SafeLockIntrudersDetailsActivity target;

    public SafeLockIntrudersDetailsActivity_ViewBinding(SafeLockIntrudersDetailsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SafeLockIntrudersDetailsActivity target = this.target;
        // The first unbind clears target, so calling it again throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
