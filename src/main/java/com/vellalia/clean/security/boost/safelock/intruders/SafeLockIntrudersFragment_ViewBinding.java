/*
 * Fills in the list, progress spinner and empty-state view of SafeLockIntrudersFragment from the
 * inflated layout. Each is required, so a missing id fails when binding rather than later. unbind
 * sets all three to null and throws if it is called a second time.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SafeLockIntrudersFragment_ViewBinding implements Unbinder {
    private SafeLockIntrudersFragment target;

    public SafeLockIntrudersFragment_ViewBinding(SafeLockIntrudersFragment target, View source) {
        this.target = target;

        target.mIntrudersRv = Utils.findRequiredViewAsType(source, R.id.app_lock_intruders_rv, "field 'mIntrudersRv'", RecyclerView.class);
        target.mLoadAppPb = Utils.findRequiredViewAsType(source, R.id.common_loading_center_pgb, "field 'mLoadAppPb'", CircularProgressView.class);
        target.mNoInfoView = Utils.findRequiredView(source, R.id.common_no_info_layout, "field 'mNoInfoView'");
    }

    @Override
    public void unbind() {
        SafeLockIntrudersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind fail the check above.
        this.target = null;

        target.mIntrudersRv = null;
        target.mLoadAppPb = null;
        target.mNoInfoView = null;
    }
}
