/*
 * Binds MemoryActivity's toolbar from the inflated view in the constructor and clears it in
 * unbind. The binder holds its target only so it can clear it, so a second unbind throws.
 */
package com.vellalia.clean.security.boost.memory;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class MemoryActivity_ViewBinding implements Unbinder {
    private MemoryActivity target;

    public MemoryActivity_ViewBinding(MemoryActivity target, View source) {
        this.target = target;
        // If common_toolbar is missing or has the wrong type, the constructor throws instead of
        // leaving mToolbar null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MemoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mToolbar = null;
        }
    }
}
