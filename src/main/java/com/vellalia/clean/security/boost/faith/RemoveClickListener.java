/*
 * Click handler for a row's delete button that passes the package name fixed at bind time to the
 * holder's removeItem.
 */
package com.vellalia.clean.security.boost.faith;

import android.view.View;

final class RemoveClickListener implements View.OnClickListener {
    private final FaithAdapter.FaithViewHolder holder;
    private final String packageName;

    private RemoveClickListener(FaithAdapter.FaithViewHolder holder, String packageName) {
        this.holder = holder;
        this.packageName = packageName;

    }

    @Override
    public void onClick(View view) {
        this.holder.removeItem(this.packageName, view);
    }

    public static View.OnClickListener create(FaithAdapter.FaithViewHolder holder, String packageName) {
        return new RemoveClickListener(holder, packageName);
    }
}
