/*
 * Binds the toolbar field of SecretPhotoAddActivity from its layout and clears it in unbind, which
 * throws on a second call. The lookup fails with an error naming mToolbar if the view is missing
 * or is not a Toolbar.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SecretPhotoAddActivity_ViewBinding implements Unbinder {
    private SecretPhotoAddActivity target;

    public SecretPhotoAddActivity_ViewBinding(SecretPhotoAddActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SecretPhotoAddActivity t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.mToolbar = null;
    }
}
