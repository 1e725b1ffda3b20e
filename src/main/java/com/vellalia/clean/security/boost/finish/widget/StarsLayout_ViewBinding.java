/*
 * Holds the view lookups applied to a StarsLayout. The constructor finds the icon image and the
 * five star slot layouts by id inside the source view and writes them into the target's fields.
 * unbind clears those fields and the target reference.
 */
package com.vellalia.clean.security.boost.finish.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class StarsLayout_ViewBinding implements Unbinder {
  private StarsLayout target;

  public StarsLayout_ViewBinding(StarsLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if a view is absent or has the wrong type, rather
    // than leaving a null field to fail later.
    target.mAppIconImg = Utils.findRequiredViewAsType(source, R.id.rate_app_icon_img, "field 'mAppIconImg'", ImageView.class);
    target.mStarOneLayout = Utils.findRequiredViewAsType(source, R.id.rate_app_star_one_layout, "field 'mStarOneLayout'", RelativeLayout.class);
    target.mStarTwoLayout = Utils.findRequiredViewAsType(source, R.id.rate_app_star_two_layout, "field 'mStarTwoLayout'", RelativeLayout.class);
    target.mStarThreeLayout = Utils.findRequiredViewAsType(source, R.id.rate_app_star_three_layout, "field 'mStarThreeLayout'", RelativeLayout.class);
    target.mStarFourLayout = Utils.findRequiredViewAsType(source, R.id.rate_app_star_four_layout, "field 'mStarFourLayout'", RelativeLayout.class);
    target.mStarFiveLayout = Utils.findRequiredViewAsType(source, R.id.rate_app_star_five_layout, "field 'mStarFiveLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StarsLayout target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppIconImg = null;
    target.mStarOneLayout = null;
    target.mStarTwoLayout = null;
    target.mStarThreeLayout = null;
    target.mStarFourLayout = null;
    target.mStarFiveLayout = null;
  }
}
