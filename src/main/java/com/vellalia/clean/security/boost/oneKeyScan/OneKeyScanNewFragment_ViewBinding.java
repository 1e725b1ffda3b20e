/*
 * Binds the fragment's view fields in the Butter Knife pattern. The constructor looks up each view
 * by id in the given root and assigns it to the matching field of the target fragment. unbind
 * nulls those fields again. findRequiredViewAsType throws if an id is missing or its view has
 * another type, so the layout must contain every listed id.
 */
package com.vellalia.clean.security.boost.oneKeyScan;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.scan.ArcRotateView;
import com.vellalia.clean.security.boost.plugins.scanpreanim.ScanAppLayout;
import com.vellalia.clean.security.boost.plugins.scanpreanim.ScanItemLayout;
import com.vellalia.clean.security.boost.plugins.scanpreanim.ScanTitleLayout;

public class OneKeyScanNewFragment_ViewBinding implements Unbinder {
    private OneKeyScanNewFragment target;

    /**
     * Must run after the layout is inflated, with source being its root. Any field left unbound
     * would be null in initView.
     */
    public OneKeyScanNewFragment_ViewBinding(OneKeyScanNewFragment target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLayoutRootView = Utils.findRequiredViewAsType(source, R.id.one_key_scan_root_rl, "field 'mLayoutRootView'", ConstraintLayout.class);
        target.mScanAppLayout = Utils.findRequiredViewAsType(source, R.id.one_key_scan_app_layout, "field 'mScanAppLayout'", ScanAppLayout.class);
        target.mScanTitleLayout = Utils.findRequiredViewAsType(source, R.id.one_key_scan_title_layout, "field 'mScanTitleLayout'", ScanTitleLayout.class);
        target.mScanProtectionLayout = Utils.findRequiredViewAsType(source, R.id.one_key_scan_item_protection_layout, "field 'mScanProtectionLayout'", ScanItemLayout.class);
        target.mScanPrivateLayout = Utils.findRequiredViewAsType(source, R.id.one_key_scan_item_private_layout, "field 'mScanPrivateLayout'", ScanItemLayout.class);
        target.mArcRotateView = Utils.findRequiredViewAsType(source, R.id.scan_arc_rotate_view, "field 'mArcRotateView'", ArcRotateView.class);
        target.mProgressTxt = Utils.findRequiredViewAsType(source, R.id.scan_title_percent_txt, "field 'mProgressTxt'", TextView.class);
        target.mTipsTxt = Utils.findRequiredViewAsType(source, R.id.scan_tips_txt, "field 'mTipsTxt'", TextView.class);
    }

    /**
     * Drops every view reference so the fragment does not keep a destroyed view hierarchy alive.
     */
    @Override
    public void unbind() {
        OneKeyScanNewFragment target = this.target;
        // A second unbind fails fast, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the check above catch any repeated call.
        this.target = null;target.mToolbar = null;
        target.mLayoutRootView = null;
        target.mScanAppLayout = null;
        target.mScanTitleLayout = null;
        target.mScanProtectionLayout = null;
        target.mScanPrivateLayout = null;
        target.mArcRotateView = null;
        target.mProgressTxt = null;
        target.mTipsTxt = null;
    }
}
