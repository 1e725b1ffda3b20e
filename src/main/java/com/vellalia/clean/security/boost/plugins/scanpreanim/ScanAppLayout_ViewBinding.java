/*
 * Binds each ImageView field of a ScanAppLayout to the view with the matching id under source, for
 * ButterKnife.bind, and nulls the fields again in unbind.
 */
package com.vellalia.clean.security.boost.plugins.scanpreanim;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class ScanAppLayout_ViewBinding implements Unbinder {
    private ScanAppLayout target;

    public ScanAppLayout_ViewBinding(ScanAppLayout target, View source) {
        this.target = target;

        // The lookup fails with the quoted field name if the id is missing or its view is of
        // another class, so the layout and these fields must match.
        target.mOneImg = Utils.findRequiredViewAsType(source, R.id.scan_app_one_img, "field 'mOneImg'", ImageView.class);
        target.mTwoImg = Utils.findRequiredViewAsType(source, R.id.scan_app_two_img, "field 'mTwoImg'", ImageView.class);
        target.mThreeImg = Utils.findRequiredViewAsType(source, R.id.scan_app_three_img, "field 'mThreeImg'", ImageView.class);
        target.mFourImg = Utils.findRequiredViewAsType(source, R.id.scan_app_four_img, "field 'mFourImg'", ImageView.class);
        target.mFiveImg = Utils.findRequiredViewAsType(source, R.id.scan_app_five_img, "field 'mFiveImg'", ImageView.class);
        target.mLineImg = Utils.findRequiredViewAsType(source, R.id.scan_app_line_img, "field 'mLineImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScanAppLayout target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOneImg = null;
        target.mTwoImg = null;
        target.mThreeImg = null;
        target.mFourImg = null;
        target.mFiveImg = null;
        target.mLineImg = null;
    }
}
