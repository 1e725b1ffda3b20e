/*
 * Binds the boost fragment's seven fields to its layout and sends clicks on the boost button to
 * onClickClean. The button view is kept so that unbind can detach its listener. unbind clears the
 * fields and the listener, and it throws if called a second time.
 */
package com.vellalia.clean.security.boost.wifi.boost;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.wifi.WifiBoostingView;

public class WifiBoostFragment_ViewBinding implements Unbinder {
  private WifiBoostFragment target;

  private View btnView;

  public WifiBoostFragment_ViewBinding(final WifiBoostFragment target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredView(source, R.id.wifi_boost_loading, "field 'mLoading'");
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.wifi_boost_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mBtnWrapper = Utils.findRequiredView(source, R.id.wifi_boost_btn_wrapper, "field 'mBtnWrapper'");
    // One lookup serves both the mBtn field and the click handler, so the description names both
    // uses in case the id is missing.
    View view = Utils.findRequiredView(source, R.id.wifi_boost_btn, "field 'mBtn' and method 'onClickClean'");
    target.mBtn = Utils.castView(view, R.id.wifi_boost_btn, "field 'mBtn'", Button.class);
    btnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap does not start two kills and two animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClean();
      }
    });
    target.mTopTxt = Utils.findRequiredViewAsType(source, R.id.wifi_boost_top_txt, "field 'mTopTxt'", TextView.class);
    target.mBoostingView = Utils.findRequiredViewAsType(source, R.id.wifi_boost_boosting_view, "field 'mBoostingView'", WifiBoostingView.class);
    target.mBoostingBg = Utils.findRequiredView(source, R.id.wifi_boost_boosting_bg, "field 'mBoostingBg'");
  }

  @Override
  public void unbind() {
    WifiBoostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mRecycler = null;
    target.mBtnWrapper = null;
    target.mBtn = null;
    target.mTopTxt = null;
    target.mBoostingView = null;
    target.mBoostingBg = null;

    // The listener holds a reference to the fragment, so it is removed before the button reference
    // is dropped.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
