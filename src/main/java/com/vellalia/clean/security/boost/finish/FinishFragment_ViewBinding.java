/*
 * Binds FinishFragment's views from its inflated layout by id. ButterKnife's Utils throws when a
 * required view is missing or has the wrong type. The back image is looked up once and serves both
 * as the mItemBack field and as the click target that calls onClickEndViewBack. unbind reverses
 * every assignment and detaches the click listener. It can run only once, because a second call
 * finds target null and throws.
 */
package com.vellalia.clean.security.boost.finish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.finish.widget.ResultGuideView;

public class FinishFragment_ViewBinding implements Unbinder {
  private FinishFragment target;

  /**
   * Kept so unbind can detach the click listener set in the constructor.
   */
  private View backView;

  public FinishFragment_ViewBinding(final FinishFragment target, View source) {
    this.target = target;

    target.mItemTittle = Utils.findRequiredViewAsType(source, R.id.end_page_tittle_tv, "field 'mItemTittle'", TextView.class);
    target.mItemTittleTo = Utils.findRequiredViewAsType(source, R.id.end_page_tittle_to_tv, "field 'mItemTittleTo'", TextView.class);
    target.mItemInfo = Utils.findRequiredViewAsType(source, R.id.end_page_info_tv, "field 'mItemInfo'", TextView.class);
    target.mItemInfoTo = Utils.findRequiredViewAsType(source, R.id.end_page_info_to_tv, "field 'mItemInfoTo'", TextView.class);
    View view;
    // One lookup feeds both the field and the click binding, so the error message names both.
    view = Utils.findRequiredView(source, R.id.end_page_back_img, "field 'mItemBack' and method 'onClickEndViewBack'");
    target.mItemBack = Utils.castView(view, R.id.end_page_back_img, "field 'mItemBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps calls
    // onClickEndViewBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndViewBack();
      }
    });
    target.mItemIcon = Utils.findRequiredViewAsType(source, R.id.end_page_icon_img, "field 'mItemIcon'", ImageView.class);
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.common_result_page_guide_view, "field 'mGuideView'", ResultGuideView.class);
  }

  @Override
  public void unbind() {
    FinishFragment target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTittle = null;
    target.mItemTittleTo = null;
    target.mItemInfo = null;
    target.mItemInfoTo = null;
    target.mItemBack = null;
    target.mItemIcon = null;
    target.mGuideView = null;

    // Removing the listener stops the back view from keeping a reference to the fragment through
    // the anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
