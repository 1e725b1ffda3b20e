/*
 * Wires the fragment's view fields to the views with matching ids in the inflated layout and sends
 * clean-button clicks to clickScanClean through a debouncing listener. unbind undoes this by
 * clearing every field and the button listener. It can run only once and throws on a second call.
 */
package com.vellalia.clean.security.boost.scanresult;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class ScanResultFragment_ViewBinding implements Unbinder {
    private ScanResultFragment target;

    /**
     * Kept so unbind can detach the click listener set on it.
     */
    private View cleanButtonView;

    public ScanResultFragment_ViewBinding(final ScanResultFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scan_result_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mScanResultBar = Utils.findRequiredViewAsType(source, R.id.scan_result_bar_layout, "field 'mScanResultBar'", CollapsingToolbarLayout.class);
        View view;
        // One lookup serves both the field and the click binding, and the description names both
        // for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.scan_result_clean_btn, "field 'mCleanButton' and method 'clickScanClean'");
        target.mCleanButton = Utils.castView(view, R.id.scan_result_clean_btn, "field 'mCleanButton'", Button.class);
        cleanButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickScanClean();
            }
        });
        target.mResultAllText = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_all_text, "field 'mResultAllText'", TextView.class);
        target.mGetResultAllContent = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_all_content, "field 'mGetResultAllContent'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mScanResultBar = null;
        target.mCleanButton = null;
        target.mResultAllText = null;
        target.mGetResultAllContent = null;

        cleanButtonView.setOnClickListener(null);
        cleanButtonView = null;
    }
}
