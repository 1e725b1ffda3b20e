/*
 * Looks up the list, the loading indicator and the description text in the root view and stores
 * them in FaithFragment's fields; unbind sets those fields back to null.
 */
package com.vellalia.clean.security.boost.faith;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FaithFragment_ViewBinding implements Unbinder {
  private FaithFragment fragment;

  public FaithFragment_ViewBinding(FaithFragment fragment, View source) {
    this.fragment = fragment;
    // Each lookup is required and typed, so a missing id or a view of another class fails during
    // binding rather than at first use.
    fragment.mTrustListRecyVew = Utils.findRequiredViewAsType(source, R.id.trust_list_recyvew, "field 'mTrustListRecyVew'", RecyclerView.class);
    fragment.mTrustListProgress = Utils.findRequiredViewAsType(source, R.id.common_loading_center_pgb, "field 'mTrustListProgress'", CircularProgressView.class);
    fragment.mTrustListDecsritpionTv = Utils.findRequiredViewAsType(source, R.id.trust_list_description_tv, "field 'mTrustListDecsritpionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FaithFragment fragment = this.fragment;
    // Unbinding twice fails here, since the first call nulled the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mTrustListRecyVew = null;
    fragment.mTrustListProgress = null;
    fragment.mTrustListDecsritpionTv = null;
  }
}
