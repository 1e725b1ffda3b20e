/*
 * Binds the details fragment's views and click handlers from an inflated root, and undoes this on
 * unbind. The constructor looks up each required view and stores four of them in the fragment's
 * fields. It wires the move-back and delete views to clickMoveBack and clickDelete, and keeps
 * those two views only so unbind can detach their listeners. unbind may run once: it nulls the
 * fragment fields and listeners, and a second call throws.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SecretPhotoDetailsFragment_ViewBinding implements Unbinder {
    private SecretPhotoDetailsFragment target;
    private View moveBackView;
    private View deleteView;

    public SecretPhotoDetailsFragment_ViewBinding(SecretPhotoDetailsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.private_photo_details_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.private_photo_details_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mToolbarLayout = Utils.findRequiredView(source, R.id.private_photo_details_toolbar_layout, "field 'mToolbarLayout'");
        target.mBootomView = Utils.findRequiredView(source, R.id.app_lock_intruders_details_bottom_layout, "field 'mBootomView'");
        View view;
        view = Utils.findRequiredView(source, R.id.private_photo_details_move_back_tv, "method 'clickMoveBack'");
        moveBackView = view;
        // DebouncingOnClickListener ignores clicks until it re-enables itself on the main thread,
        // so a rapid double tap calls clickMoveBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMoveBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.private_photo_details_delete_img, "method 'clickDelete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
    }

    @Override
    public void unbind() {
        SecretPhotoDetailsFragment target = this.target;
        // target doubles as the bound flag. It is nulled before anything is cleared, so a repeat
        // call fails here instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mViewPager = null;
        target.mToolbarLayout = null;
        target.mBootomView = null;

        moveBackView.setOnClickListener(null);
        moveBackView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
