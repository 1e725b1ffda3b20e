/*
 * Binds PrivateGalleryFragment's view fields from an inflated layout, routes three clicks to its
 * handlers, and undoes all of it in unbind. Each lookup goes through ButterKnife's Utils, whose
 * description string names the field or method in the error raised when a required view is missing
 * or has the wrong type. The click listeners are DebouncingOnClickListener instances, which drop
 * clicks that arrive too soon after one already handled. The float, delete and cancel views are
 * kept in fields so unbind can detach their listeners.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.secretphoto.SecretPhotoMoveLoading;

public class PrivateGalleryFragment_ViewBinding implements Unbinder {
    private PrivateGalleryFragment target;

    private View floatButtonView;
    private View deleteView;
    private View cancelView;

    public PrivateGalleryFragment_ViewBinding(final PrivateGalleryFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.private_gallery_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mMovingLoading = Utils.findRequiredViewAsType(source, R.id.private_gallery_moving_loading_view, "field 'mMovingLoading'", SecretPhotoMoveLoading.class);
        // One local is reused for the three clickable views; each is stored in its own field
        // before the local is reassigned.
        View view;
        view = Utils.findRequiredView(source, R.id.private_gallery_float_action_btn, "field 'mFloatBtn' and method 'clickActionBtn'");
        target.mFloatBtn = Utils.castView(view, R.id.private_gallery_float_action_btn, "field 'mFloatBtn'", FloatingActionButton.class);
        floatButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickActionBtn();
            }
        });
        target.mBottomBtnLayout = Utils.findRequiredView(source, R.id.private_gallery_bottom_btn_layout, "field 'mBottomBtnLayout'");
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.private_gallery_empty_layout, "field 'mEmptyLayout'");
        view = Utils.findRequiredView(source, R.id.private_gallery_delete_llyt, "field 'mDeleteView' and method 'clickDelete'");
        target.mDeleteView = view;
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
        // The cancel area has no field on the fragment, only a click handler, so it is looked up
        // without a type cast.
        view = Utils.findRequiredView(source, R.id.private_gallery_cancle_llyt, "method 'clickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        PrivateGalleryFragment t = this.target;
        // A second unbind throws, because the first call clears target.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.mRecyclerView = null;
        t.mMovingLoading = null;
        t.mFloatBtn = null;
        t.mBottomBtnLayout = null;
        t.mEmptyLayout = null;
        t.mDeleteView = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // click classes.
        floatButtonView.setOnClickListener(null);
        floatButtonView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
