/*
 * Binds the setting fragment's RecyclerView field by id and nulls it on unbind. Calling unbind
 * twice throws IllegalStateException, since the target reference is cleared the first time.
 */
package com.vellalia.clean.security.boost.browser.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class BrowserSafeSettingFragment_ViewBinding implements Unbinder {
    private BrowserSafeSettingFragment target;

    public BrowserSafeSettingFragment_ViewBinding(BrowserSafeSettingFragment target, View view) {
        this.target = target;

        // Binding throws at once when the id is missing or the view is not a RecyclerView.
        target.mSearchRecyclerView = Utils.findRequiredViewAsType(view, R.id.browser_safe_setting_search_recycle, "field 'mSearchRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BrowserSafeSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchRecyclerView = null;
    }
}
