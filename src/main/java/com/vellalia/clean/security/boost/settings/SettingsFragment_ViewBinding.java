/*
 * Wires the settings fragment to its layout: the constructor looks up each required view under the
 * root, stores most of them in the fragment's fields, and attaches listeners that forward checked
 * changes, clicks and touches to the fragment's handler methods. The views that carry listeners
 * are also kept in this object's own fields, so unbind can detach every listener it attached and
 * clear the fragment's view fields. The constructor needs the fragment's layout to exist already,
 * and unbind may run only once; a second call throws.
 */
package com.vellalia.clean.security.boost.settings;

import android.annotation.SuppressLint;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there is how a second unbind is detected.
   */
  private SettingsFragment target;

  /**
   * Each view field below holds a view this binding put a listener on, so unbind can remove
   * exactly those listeners even after the fragment's own references are cleared.
   */
  private View realTimeView;

  private View whiteListView;

  private View wifiView;

  private View chargeMasterView;

  private View chargeDialogView;

  private View autoCleanView;

  private View notificationToggleView;

  private View floatBallView;

  private View floatBallLaunchView;

  private View floatBallLaunchMaskView;

  private View aboutView;

  private View languageView;

  private View tempUnitView;

  private View virusDateView;

  private View notificationModeView;

  private View wifiShortcutView;

  /**
   * The lint warning is suppressed because an OnTouchListener is set on the mask layout without a
   * performClick override.
   */
  @SuppressLint("ClickableViewAccessibility")
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, using the description to
    // name the field and method, so a renamed id breaks binding at construction rather than later;
    // castView checks the view's type the same way.
    view = Utils.findRequiredView(source, R.id.real_time_swt, "field 'mRealTimeSwt' and method 'checkedRealTimeChanged'");
    target.mRealTimeSwt = Utils.castView(view, R.id.real_time_swt, "field 'mRealTimeSwt'", SwitchCompat.class);
    realTimeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedRealTimeChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_white_list_Llyt, "field 'mWhiteListLlyt' and method 'clickWhiteList'");
    target.mWhiteListLlyt = Utils.castView(view, R.id.setting_white_list_Llyt, "field 'mWhiteListLlyt'", LinearLayout.class);
    whiteListView = view;
    // Click rows use DebouncingOnClickListener, which ignores clicks arriving before the previous
    // debounced click has been released on the main thread, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWhiteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_swt, "field 'mWifiSwt' and method 'checkedWifiAutoScanChanged'");
    target.mWifiSwt = Utils.castView(view, R.id.wifi_swt, "field 'mWifiSwt'", SwitchCompat.class);
    wifiView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedWifiAutoScanChanged(p1);
      }
    });
    // Views used only for display get no listener and are not kept here; only the fragment's field
    // refers to them.
    target.mSecurityWidgetLayout = Utils.findRequiredViewAsType(source, R.id.setting_security_widget_layout, "field 'mSecurityWidgetLayout'", LinearLayout.class);
    // No cast is needed, since the fragment declares this field as a plain View.
    target.mSecurityWidgetShadow = Utils.findRequiredView(source, R.id.setting_security_widget_shadow, "field 'mSecurityWidgetShadow'");
    target.mSecurityWidgetSpace = Utils.findRequiredViewAsType(source, R.id.setting_security_widget_Space, "field 'mSecurityWidgetSpace'", Space.class);
    view = Utils.findRequiredView(source, R.id.boost_charge_swt, "field 'mChargeMasterSwt' and method 'checkedChargeMasterChanged'");
    target.mChargeMasterSwt = Utils.castView(view, R.id.boost_charge_swt, "field 'mChargeMasterSwt'", SwitchCompat.class);
    chargeMasterView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedChargeMasterChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_dialog_swt, "field 'mChargeDialogSwt' and method 'checkedChargeDialogChanged'");
    target.mChargeDialogSwt = Utils.castView(view, R.id.charge_dialog_swt, "field 'mChargeDialogSwt'", SwitchCompat.class);
    chargeDialogView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedChargeDialogChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_clean_swt, "field 'mAutoCleanSwt' and method 'checkedAutoCleanChanged'");
    target.mAutoCleanSwt = Utils.castView(view, R.id.auto_clean_swt, "field 'mAutoCleanSwt'", SwitchCompat.class);
    autoCleanView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedAutoCleanChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_notification_toggle, "field 'mNotificatoinToggle' and method 'checkedNotificationToggleChanged'");
    target.mNotificatoinToggle = Utils.castView(view, R.id.setting_notification_toggle, "field 'mNotificatoinToggle'", SwitchCompat.class);
    notificationToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedNotificationToggleChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_ball_swt, "field 'mFloatBallSwt' and method 'checkedFloatBallChanged'");
    target.mFloatBallSwt = Utils.castView(view, R.id.float_ball_swt, "field 'mFloatBallSwt'", SwitchCompat.class);
    floatBallView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedFloatBallChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_ball_launch_swt, "field 'mFloatBallLaunchSwt' and method 'checkedFloatBallLaunchChanged'");
    target.mFloatBallLaunchSwt = Utils.castView(view, R.id.float_ball_launch_swt, "field 'mFloatBallLaunchSwt'", SwitchCompat.class);
    floatBallLaunchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedFloatBallLaunchChanged(p1);
      }
    });
    // The mask layout gets both a click and a touch listener; the touch listener runs first and,
    // when touchMask returns true, consumes the event so the click listener is never reached.
    view = Utils.findRequiredView(source, R.id.float_ball_launch_mark_layout, "field 'mFloatBallLaunchMaskLayout', method 'clickMask', and method 'touchMask'");
    target.mFloatBallLaunchMaskLayout = Utils.castView(view, R.id.float_ball_launch_mark_layout, "field 'mFloatBallLaunchMaskLayout'", FrameLayout.class);
    floatBallLaunchMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMask();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchMask();
      }
    });
    // Display-only text view, found and cast in a single call.
    target.mNotificationMode = Utils.findRequiredViewAsType(source, R.id.setting_notification_mode_txt, "field 'mNotificationMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_tv, "field 'mAboutTv' and method 'clickAbout'");
    target.mAboutTv = Utils.castView(view, R.id.about_tv, "field 'mAboutTv'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.language_tv, "field 'mLanguageTv' and method 'clickLanguage'");
    target.mLanguageTv = Utils.castView(view, R.id.language_tv, "field 'mLanguageTv'", TextView.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLanguage();
      }
    });
    // The temperature-unit row's click opens the single-choice dialog built in clickTempUnit.
    view = Utils.findRequiredView(source, R.id.temp_unit_tv, "field 'mTempUnitTv' and method 'clickTempUnit'");
    target.mTempUnitTv = Utils.castView(view, R.id.temp_unit_tv, "field 'mTempUnitTv'", TextView.class);
    tempUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTempUnit();
      }
    });
    // The virus-database row's click starts the version check in virusDate.
    view = Utils.findRequiredView(source, R.id.setting_virus_date, "field 'mSettingVirusDate' and method 'virusDate'");
    target.mSettingVirusDate = Utils.castView(view, R.id.setting_virus_date, "field 'mSettingVirusDate'", LinearLayout.class);
    virusDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.virusDate();
      }
    });
    // The notification-mode row and the Wi-Fi shortcut view have no fragment field; the binding
    // keeps the only reference, which unbind uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.setting_notification_mode_layout, "method 'clickNotificationMode'");
    notificationModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotificationMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_shortcut_tv, "method 'clickWifiShortcut'");
    wifiShortcutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWifiShortcut();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so the fields below are still
    // nulled on that fragment while this.target is already null.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field this binding set on the fragment, in the order they were bound.
    target.mRealTimeSwt = null;
    target.mWhiteListLlyt = null;
    target.mWifiSwt = null;
    target.mSecurityWidgetLayout = null;
    target.mSecurityWidgetShadow = null;
    target.mSecurityWidgetSpace = null;
    target.mChargeMasterSwt = null;
    target.mChargeDialogSwt = null;
    target.mAutoCleanSwt = null;
    target.mNotificatoinToggle = null;
    target.mFloatBallSwt = null;
    target.mFloatBallLaunchSwt = null;
    target.mFloatBallLaunchMaskLayout = null;
    target.mNotificationMode = null;
    target.mAboutTv = null;
    target.mLanguageTv = null;
    target.mTempUnitTv = null;
    target.mSettingVirusDate = null;

    ((CompoundButton) realTimeView).setOnCheckedChangeListener(null);
    // Each listener removal is followed by dropping the stored view; switch views are cast back to
    // CompoundButton for setOnCheckedChangeListener, which a plain View lacks.
    realTimeView = null;
    whiteListView.setOnClickListener(null);
    whiteListView = null;
    ((CompoundButton) wifiView).setOnCheckedChangeListener(null);
    wifiView = null;
    ((CompoundButton) chargeMasterView).setOnCheckedChangeListener(null);
    chargeMasterView = null;
    ((CompoundButton) chargeDialogView).setOnCheckedChangeListener(null);
    chargeDialogView = null;
    ((CompoundButton) autoCleanView).setOnCheckedChangeListener(null);
    autoCleanView = null;
    ((CompoundButton) notificationToggleView).setOnCheckedChangeListener(null);
    notificationToggleView = null;
    ((CompoundButton) floatBallView).setOnCheckedChangeListener(null);
    floatBallView = null;
    ((CompoundButton) floatBallLaunchView).setOnCheckedChangeListener(null);
    floatBallLaunchView = null;
    // The mask view is the only one with two listeners, so both are removed before its reference
    // is dropped.
    floatBallLaunchMaskView.setOnClickListener(null);
    floatBallLaunchMaskView.setOnTouchListener(null);
    floatBallLaunchMaskView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    tempUnitView.setOnClickListener(null);
    tempUnitView = null;
    virusDateView.setOnClickListener(null);
    virusDateView = null;
    // These last two views were never stored on the fragment, so this reference is the last one
    // the binding holds.
    notificationModeView.setOnClickListener(null);
    notificationModeView = null;
    wifiShortcutView.setOnClickListener(null);
    wifiShortcutView = null;
  }
}
