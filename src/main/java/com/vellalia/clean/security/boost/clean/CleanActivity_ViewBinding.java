/*
 * Looks up CleanActivity's views by id inside a source view and stores them in the activity's
 * fields. It also hooks the clean button to onCleanClick through a debouncing click listener.
 * unbind reverses all of this: it clears the target reference, nulls every field the constructor
 * set, and detaches the button's listener. Because the target is dropped on the first unbind, a
 * second call finds it null and throws. The constructor has to run before unbind, since unbind
 * relies on cleanButtonView being set.
 */
package com.vellalia.clean.security.boost.clean;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.screen.view.LineProgress;
import com.vellalia.clean.security.boost.plugins.clean.CleanningView;
import com.vellalia.clean.security.boost.plugins.clean.FloatTitleExpandableListView;

public class CleanActivity_ViewBinding implements Unbinder {
    private CleanActivity target;
    /**
     * Raw button view that carries the click listener, kept only so unbind can detach it.
     */
    private View cleanButtonView;

    public CleanActivity_ViewBinding(CleanActivity target, View source) {
        this.target = target;
        // Each quoted string names the field and is used in the error Butter Knife raises when the
        // id is missing from the source view or has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_scan_recycler, "field 'mRecyclerView'", FloatTitleExpandableListView.class);
        target.mScanSizeView = Utils.findRequiredViewAsType(source, R.id.common_collapsing_size_textview, "field 'mScanSizeView'", TextView.class);
        target.mScanUnitView = Utils.findRequiredViewAsType(source, R.id.common_collapsing_unit_textview, "field 'mScanUnitView'", TextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.clean_scanning_collapsing_progressbar, "field 'mProgressbar'", LineProgress.class);
        target.mScanPathView = Utils.findRequiredViewAsType(source, R.id.clean_scanning_collapsing_path_textview, "field 'mScanPathView'", TextView.class);
        // A single lookup serves both the field and the click method, so its description names
        // both; castView then checks the type for the field alone.
        View view = Utils.findRequiredView(source, R.id.clean_scan_clean_btn, "field 'mCleanButton' and method 'onCleanClick'");
        target.mCleanButton = Utils.castView(view, R.id.clean_scan_clean_btn, "field 'mCleanButton'", Button.class);
        this.cleanButtonView = view;
        // The debouncing listener stops a burst of quick taps from calling onCleanClick once per
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanClick();
            }
        });
        target.mCleanBtnWrapper = Utils.findRequiredViewAsType(source, R.id.clean_scan_clean_btn_wrapper, "field 'mCleanBtnWrapper'", ViewGroup.class);
        target.mSelectedSizeView = Utils.findRequiredViewAsType(source, R.id.clean_scanning_collapsing_selected_size_textview, "field 'mSelectedSizeView'", TextView.class);
        // A plain View lookup with no cast, because the field is declared as a bare View.
        target.mCleanningLayout = Utils.findRequiredView(source, R.id.clean_cleanning_layout, "field 'mCleanningLayout'");
        target.mCleanningView = Utils.findRequiredViewAsType(source, R.id.clean_cleanning_view, "field 'mCleanningView'", CleanningView.class);
        target.mCleanRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_clean_recycler, "field 'mCleanRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CleanActivity target = this.target;
        // A null target means an earlier unbind already ran, so control falls through to the
        // exception.
        if (target != null) {
            this.target = null;
            target.mToolbar = null;
            target.mRecyclerView = null;
            target.mScanSizeView = null;
            target.mScanUnitView = null;
            target.mProgressbar = null;
            target.mScanPathView = null;
            target.mCleanButton = null;
            target.mCleanBtnWrapper = null;
            target.mSelectedSizeView = null;
            target.mCleanningLayout = null;
            target.mCleanningView = null;
            target.mCleanRecyclerView = null;
            // Removing the listener stops the button from keeping the anonymous listener, and
            // through it the activity, reachable after unbind.
            this.cleanButtonView.setOnClickListener(null);
            this.cleanButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
