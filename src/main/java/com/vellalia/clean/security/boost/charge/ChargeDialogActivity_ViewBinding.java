/*
 * Connects ChargeDialogActivity's annotated fields and click methods to views found in a given
 * root view, and undoes that in unbind. The constructor looks up each required view, casts it into
 * the target's field and, for clickable views, installs a debouncing listener that calls the
 * matching click method. The clickable views are also kept here so unbind can detach their
 * listeners. unbind may be called only once.
 */
package com.vellalia.clean.security.boost.charge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.charge.ChargeInfoItemView;
import com.vellalia.clean.security.boost.plugins.charge.EmojyView;

public class ChargeDialogActivity_ViewBinding implements Unbinder {
  private ChargeDialogActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners; the close and
   * setting views have no field on the activity.
   */
  private View settingView;

  private View emojyView;

  private View infoLayoutView;

  private View statusTitleView;

  private View statusTxtView;

  private View closeView;

  /**
   * findRequiredView fails when an id is absent from source, and the description string is what
   * that failure reports.
   */
  public ChargeDialogActivity_ViewBinding(final ChargeDialogActivity target, View source) {
    this.target = target;

    View view;
    // Four views route their clicks to clickToBattery, so a tap anywhere in the header closes the
    // dialog and opens ChargeActivity.
    view = Utils.findRequiredView(source, R.id.charge_dialog_emojy_view, "field 'mEmojyView' and method 'clickToBattery'");
    target.mEmojyView = Utils.castView(view, R.id.charge_dialog_emojy_view, "field 'mEmojyView'", EmojyView.class);
    emojyView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not call clickToBattery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToBattery();
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_dialog_status_title_txt, "field 'mStatusTitle' and method 'clickToBattery'");
    target.mStatusTitle = Utils.castView(view, R.id.charge_dialog_status_title_txt, "field 'mStatusTitle'", TextView.class);
    statusTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToBattery();
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_dialog_status_txt, "field 'mStatusTxt' and method 'clickToBattery'");
    target.mStatusTxt = Utils.castView(view, R.id.charge_dialog_status_txt, "field 'mStatusTxt'", TextView.class);
    statusTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToBattery();
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_dialog_info_layout, "field 'mInfoLayout' and method 'clickToBattery'");
    target.mInfoLayout = Utils.castView(view, R.id.charge_dialog_info_layout, "field 'mInfoLayout'", ViewGroup.class);
    infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToBattery();
      }
    });
    // These views have no click method, so each is found and cast in a single call.
    target.mTimeInfo = Utils.findRequiredViewAsType(source, R.id.charge_dialog_time_info, "field 'mTimeInfo'", ChargeInfoItemView.class);
    target.mOverChargeInfo = Utils.findRequiredViewAsType(source, R.id.charge_dialog_overcharge_info, "field 'mOverChargeInfo'", ChargeInfoItemView.class);
    target.mTotalChargeInfo = Utils.findRequiredViewAsType(source, R.id.charge_dialog_totalcharge_info, "field 'mTotalChargeInfo'", ChargeInfoItemView.class);
    target.mAdRecycler = Utils.findRequiredViewAsType(source, R.id.charge_dialog_recycler, "field 'mAdRecycler'", RecyclerView.class);
    // The close and setting images are found only to attach click handlers; nothing is stored on
    // the activity for them.
    view = Utils.findRequiredView(source, R.id.charge_dialog_close_img, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_dialog_setting_img, "method 'clickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetting();
      }
    });
  }

  /**
   * Clearing target first makes a second unbind throw IllegalStateException instead of running
   * again.
   */
  @Override
  public void unbind() {
    ChargeDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from pointing at views that are going away.
    target.mEmojyView = null;
    target.mStatusTitle = null;
    target.mStatusTxt = null;
    target.mInfoLayout = null;
    target.mTimeInfo = null;
    target.mOverChargeInfo = null;
    target.mTotalChargeInfo = null;
    target.mAdRecycler = null;

    // Removing the listeners stops the views from holding the activity through their click
    // handlers.
    emojyView.setOnClickListener(null);
    emojyView = null;
    statusTitleView.setOnClickListener(null);
    statusTitleView = null;
    statusTxtView.setOnClickListener(null);
    statusTxtView = null;
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
