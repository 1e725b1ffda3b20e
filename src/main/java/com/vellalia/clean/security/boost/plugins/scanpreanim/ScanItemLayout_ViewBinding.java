/*
 * Binds the twelve view fields of a ScanItemLayout, a layout, label, spinner and image for each of
 * three rows, from the views with matching ids under source. unbind nulls every one of them.
 */
package com.vellalia.clean.security.boost.plugins.scanpreanim;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.SpinKitView;

public class ScanItemLayout_ViewBinding implements Unbinder {
    private ScanItemLayout target;

    public ScanItemLayout_ViewBinding(ScanItemLayout target, View source) {
        // The target is held only so that unbind can reach its fields.
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or its view is not of
        // the given class, so a layout lacking any of these ids cannot be bound.
        target.mOneLayout = Utils.findRequiredViewAsType(source, R.id.scan_item_one_layout, "field 'mOneLayout'", RelativeLayout.class);
        target.mOneTv = Utils.findRequiredViewAsType(source, R.id.scan_item_one_tv, "field 'mOneTv'", TextView.class);
        // The view with this id must be a SpinKitView for the cast to succeed.
        target.mOnePb = Utils.findRequiredViewAsType(source, R.id.scan_item_one_pb, "field 'mOnePb'", SpinKitView.class);
        target.mOneImg = Utils.findRequiredViewAsType(source, R.id.scan_item_one_img, "field 'mOneImg'", ImageView.class);
        target.mTwoLayout = Utils.findRequiredViewAsType(source, R.id.scan_item_two_layout, "field 'mTwoLayout'", RelativeLayout.class);
        target.mTwoTv = Utils.findRequiredViewAsType(source, R.id.scan_item_two_tv, "field 'mTwoTv'", TextView.class);
        target.mTwoPb = Utils.findRequiredViewAsType(source, R.id.scan_item_two_pb, "field 'mTwoPb'", SpinKitView.class);
        target.mTwoImg = Utils.findRequiredViewAsType(source, R.id.scan_item_two_img, "field 'mTwoImg'", ImageView.class);
        target.mThreeLayout = Utils.findRequiredViewAsType(source, R.id.scan_item_three_layout, "field 'mThreeLayout'", RelativeLayout.class);
        target.mThreeTv = Utils.findRequiredViewAsType(source, R.id.scan_item_three_tv, "field 'mThreeTv'", TextView.class);
        target.mThreePb = Utils.findRequiredViewAsType(source, R.id.scan_item_three_pb, "field 'mThreePb'", SpinKitView.class);
        target.mThreeImg = Utils.findRequiredViewAsType(source, R.id.scan_item_three_img, "field 'mThreeImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScanItemLayout target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the layout no longer holds its child views, and setters such as setOneText
        // would hit null fields.
        target.mOneLayout = null;
        target.mOneTv = null;
        target.mOnePb = null;
        target.mOneImg = null;
        target.mTwoLayout = null;
        target.mTwoTv = null;
        target.mTwoPb = null;
        target.mTwoImg = null;
        target.mThreeLayout = null;
        target.mThreeTv = null;
        target.mThreePb = null;
        target.mThreeImg = null;
    }
}
