/*
 * Wires up the views of SafeLockIntrudersDetailsFragment: it fetches the required ViewPager into
 * mViewPager and puts click listeners on the share and delete layouts that call clickShare and
 * clickDelete. Those two layouts are kept in fields only so that unbind can take their listeners
 * off again. unbind may run once; a second call throws because target is already cleared.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SafeLockIntrudersDetailsFragment_ViewBinding implements Unbinder {
    private SafeLockIntrudersDetailsFragment target;

    private View shareView;

    private View deleteView;

    public SafeLockIntrudersDetailsFragment_ViewBinding(final SafeLockIntrudersDetailsFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.app_lock_intruders_details_viewpager, "field 'mViewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.app_lock_intruders_details_bottom_share_layout, "method 'clickShare'");
        shareView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled, so a fast double tap does not share or delete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_lock_intruders_details_bottom_delete_layout, "method 'clickDelete'");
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
        SafeLockIntrudersDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;

        // Taking the listeners off stops the views from holding a reference to the fragment
        // through them.
        shareView.setOnClickListener(null);
        shareView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
