/*
 * Binds the fragment's two view fields to their views by id when constructed, and clears them
 * again on unbind. findRequiredViewAsType requires each id to exist in source with the given type.
 * unbind can run only once per binding.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SafeLockManagerFragment_ViewBinding implements Unbinder {
  private SafeLockManagerFragment fragment;

  public SafeLockManagerFragment_ViewBinding(SafeLockManagerFragment target, View source) {
    this.fragment = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.applock_container_recyvew, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadAppPb = Utils.findRequiredViewAsType(source, R.id.common_loading_center_pgb, "field 'mLoadAppPb'", CircularProgressView.class);
  }

  @Override
  public void unbind() {
    SafeLockManagerFragment target = this.fragment;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mRecyclerView = null;
    target.mLoadAppPb = null;
  }
}
