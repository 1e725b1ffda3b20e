/*
 * Binds the scan-problem fragment's views by id and wires the button's clicks to clickSelectWifi
 * through a debouncing listener. Each view is looked up as required, so a layout that lacks one of
 * these ids fails at bind time.
 */
package com.vellalia.clean.security.boost.wifi.result;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class WifiWrongFragment_ViewBinding implements Unbinder {
  private WifiWrongFragment target;

  private View viewWifiWrongBtn;

  public WifiWrongFragment_ViewBinding(final WifiWrongFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wifi_wrong_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.wifi_wrong_btn, "field 'mButton' and method 'clickSelectWifi'");
    target.mButton = Utils.castView(view, R.id.wifi_wrong_btn, "field 'mButton'", Button.class);
    // The button is kept so that unbind can detach the listener from it.
    viewWifiWrongBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectWifi();
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.wifi_wrong_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.wifi_wrong_sub_title_tv, "field 'mSubTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiWrongFragment target = this.target;
    // A second unbind fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to views that belong to the discarded
    // layout.
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mButton = null;
    target.mTitleTv = null;
    target.mSubTitleTv = null;

    viewWifiWrongBtn.setOnClickListener(null);
    viewWifiWrongBtn = null;
  }
}
