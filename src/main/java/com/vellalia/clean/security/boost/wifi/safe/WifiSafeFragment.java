/*
 * Shows the progress of a WiFi scan driven by a WifiSpeedContract presenter, which is handed in
 * through onResult. The presenter calls the View2 methods: a start and a done for each of six
 * check items, animation triggers, speed updates, and scan end or result. onResume and onPause
 * start and stop the presenter. onDestroy cancels the checks and animators and leaves
 * ConnectivityObservable, whose disconnect notice stops the scan. onScanEnd hands the speed to the
 * host's finish view, while onScanResult closes the host and opens the result screen. onResult
 * must run before onResume, because the lifecycle methods dereference presenter.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.finish.FinishNavigator;
import com.vellalia.clean.security.boost.plugins.SpinKitView;
import com.vellalia.clean.security.boost.plugins.dashboard.DashboardView;
import com.vellalia.clean.security.boost.receiver.ConnectivityObservable;
import com.vellalia.clean.security.boost.source.bean.ScanCount;
import com.vellalia.clean.security.boost.source.state.ConnectionInfo;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiResult;
import com.vellalia.clean.security.boost.source.wifisource.utils.NetworkInfoHelper;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.DisplayUtil;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.vellalia.clean.security.boost.wifi.result.WifiResultActivity;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WifiSafeFragment extends BaseFragment implements WifiSpeedContract.View2, Observer {

  @BindView(R.id.wifi_safe_name_tv)
  TextView mNameTv;
  @BindView(R.id.wifi_safe_circle_sv)
  SpinKitView mCircleSv;
  @BindView(R.id.wifi_safe_icon_img)
  ImageView mIconImg;
  @BindView(R.id.wifi_security_tv)
  TextView mSecurityTv;
  @BindView(R.id.wifi_security_img)
  ImageView mSecurityImg;
  @BindView(R.id.wifi_security_finish_img)
  ImageView mSecurityFinishImg;
  @BindView(R.id.wifi_speed_img)
  ImageView mSpeedImg;
  @BindView(R.id.wifi_speed_tv)
  TextView mSpeedTv;
  @BindView(R.id.wifi_safe_scanning_layout)
  RelativeLayout mScanningLayout;
  @BindView(R.id.wifi_safe_speed_dashboard_view)
  DashboardView mDashboardView;
  @BindView(R.id.wifi_speed_kb_tv)
  TextView mSpeedKbTv;
  @BindView(R.id.wifi_safe_list_layout)
  LinearLayout mListLayout;

  @BindView(R.id.wifi_safe_item_one_view)
  View mItemOneView;
  @BindView(R.id.wifi_safe_item_two_view)
  View mItemTwoView;
  @BindView(R.id.wifi_safe_item_three_view)
  View mItemThreeView;
  @BindView(R.id.wifi_safe_item_four_view)
  View mItemFourView;
  @BindView(R.id.wifi_safe_item_five_view)
  View mItemFiveView;
  @BindView(R.id.wifi_safe_item_six_view)
  View mItemSixView;

  @BindView(R.id.common_toolbar)
  Toolbar mToolbar;

  /**
   * Height of one check row; the list is scrolled in whole multiples of it.
   */
  private int itemHeight;
  private int screenHeight;
  private ObjectAnimator iconAnimator;
  private ObjectAnimator securityAnimator;
  private ObjectAnimator speedAnimator;
  /**
   * Set only by onResult and never cleared.
   */
  private WifiSpeedContract.Presenter presenter;

  public static WifiSafeFragment newInstance() {
    return new WifiSafeFragment();
  }

  @Override public void onResult(WifiSpeedContract.Presenter presenter) {
    // checkNotNull throws NullPointerException when given null.
    this.presenter = Preconditions.checkNotNull(presenter);
  }



  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ConnectivityObservable.getInstance(getContext()).addObserver(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Stops pending checks before the animators are cancelled, so no further item callbacks are
    // expected.
    presenter.cancelChecks();
    AnimationUtils.cancel(iconAnimator);
    AnimationUtils.cancel(securityAnimator);
    AnimationUtils.cancel(speedAnimator);
    ConnectivityObservable.getInstance(getContext()).deleteObserver(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.wifi_safe_fragment;
  }

  @Override protected void initView(View root) {
    // The three animators are cancelled in onDestroy.
    iconAnimator = AnimationUtils.createAnimator(mIconImg, 2);
    securityAnimator = AnimationUtils.createAnimator(mSecurityImg, 2);
    speedAnimator = AnimationUtils.createAnimator(mSpeedImg, 2);
    // getDimension returns pixels as a float; the cast truncates, for example 59.5 to 59.
    itemHeight = (int) getResources().getDimension(R.dimen.wifi_security_item_height);
    // The list starts two rows low. Each item start from two to six shifts it up one row over 350
    // ms. With itemHeight 60 the offsets run 120, 60, 0, -60, -120, -180.
    mListLayout.setTranslationY(itemHeight * 2);
    // Used by startScanningAnimation to move whole views fully on or off screen.
    screenHeight = DisplayUtil.getScreenHeight(getContext());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initToolbar();
  }

  private void initToolbar() {
    mToolbar.setTitle(getString(R.string.wifi_scan));
    ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
    ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // The up arrow goes through onNavigationClick to the activity's back handling, so a running
    // scan shows the exit dialog here too.
    mToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onStart();
  }

  @Override public void onPause() {
    super.onPause();
    presenter.onStop();
  }

  @Override public void onItemOneStart(WifiCheckItem item) {
    // Start and done share bindItemView; only a finished item changes its icon, so a start just
    // sets the name.
    bindItemView(mItemOneView, item);
  }

  @Override public void onItemOneDone(WifiCheckItem item) {
    bindItemView(mItemOneView, item);
  }

  @Override public void onItemTwoStart(WifiCheckItem item) {
    // Each slide starts where the previous one ended, so the items must start in order for the
    // list to line up.
    AnimationUtils.createTranslationYAnimator(mListLayout, itemHeight * 2, itemHeight, 350L).start();
    bindItemView(mItemTwoView, item);
  }

  @Override public void onItemTwoDone(WifiCheckItem item) {
    bindItemView(mItemTwoView, item);
  }

  @Override public void onItemThreeStart(WifiCheckItem item) {
    AnimationUtils.createTranslationYAnimator(mListLayout, itemHeight, 0, 350L).start();
    bindItemView(mItemThreeView, item);
  }

  @Override public void onItemThreeDone(WifiCheckItem item) {
    bindItemView(mItemThreeView, item);
  }

  @Override public void onItemFourStart(WifiCheckItem item) {
    AnimationUtils.createTranslationYAnimator(mListLayout, 0, -itemHeight, 350L).start();
    bindItemView(mItemFourView, item);
  }

  @Override public void onItemFourDone(WifiCheckItem item) {
    bindItemView(mItemFourView, item);
  }

  @Override public void onItemFiveStart(WifiCheckItem item) {
    AnimationUtils.createTranslationYAnimator(mListLayout, -itemHeight, -itemHeight * 2, 350L).start();
    bindItemView(mItemFiveView, item);
  }

  @Override public void onItemFiveDone(WifiCheckItem item) {
    bindItemView(mItemFiveView, item);
  }

  @Override public void onItemSixStart(WifiCheckItem item) {
    AnimationUtils.createTranslationYAnimator(mListLayout, -itemHeight * 2, -itemHeight * 3, 350L).start();
    bindItemView(mItemSixView, item);
  }

  @Override public void onItemSixDone(WifiCheckItem item) {
    bindItemView(mItemSixView, item);
  }

  @Override public void onScanResult(String title, String content,
      List<String> result) {
    // finish runs before the result screen starts. WifiSafeActivity.finish may first open
    // MainActivity when it was launched from main.
    getActivity().finish();
    WifiResult data = new WifiResult.Builder().setTitle(title).setContent(content).setResult(result).build();
    WifiResultActivity.start(getContext(), data);
  }

  @Override public void onScanEnd(double speed) {
    presenter.resetSource();
    // After the two end events are logged, the speed is truncated to int, formatted, and passed to
    // the host's showMessage. The host must implement FinishNavigator.
    EventTracker.getPrimaryTracker().logEvent("wifi_scan_end_show");
    EventTracker.getAppsFlyerTracker().logEvent("WiFi\u626b\u63cf\u7ed3\u675f\u9875\u5c55\u793a");
    ((FinishNavigator) getActivity()).showMessage(
        NetworkInfoHelper.formatSpeed(getContext(), (int) speed));
  }

  @Override public void onScanStart() {
    ScanCount count = new ScanCount();
    // Posts a ScanCount of 3 to the shared event center for any subscribers.
    count.setCount(3);
    EventCenter.Dispatcher.getInstance().post(count);
  }

  /**
   * The host must be WifiSafeActivity. Both the page background and the status bar switch to the
   * risk colors.
   */
  @Override public void showRiskBackground() {
    ((WifiSafeActivity) getActivity()).setLayoutBackground(R.drawable.common_wifi_risk_bg);
    ((WifiSafeActivity) getActivity()).applyStatusBarColor(
        R.color.common_wifi_risk_linear_end_color);
  }

  @Override public void setWifiName(String name) {
    // A null or empty name shows the not-connected text instead.
    if (!TextUtils.isEmpty(name)) {
      mNameTv.setText(name);
    } else {
      mNameTv.setText(R.string.wifi_safe_wifi_no_connected);
    }
  }

  @Override public void startIconAnimation() {
    iconAnimator.start();
  }

  @Override public void stopIconAnimation() {
    // end jumps the animation to its final value rather than leaving it mid-frame.
    iconAnimator.end();
  }

  @Override public void startSecurityAnimation() {
    securityAnimator.start();
  }

  @Override public void showSecurityFinish() {
    AnimationUtils.switchViews(mSecurityImg, mSecurityFinishImg);
  }

  @Override public void startScanningAnimation() {
    // Over 500 ms the scanning layout slides up off screen while the dashboard rises from one
    // screen height below into place.
    AnimationUtils.createTranslationYAnimator(mScanningLayout, 0.0F, -screenHeight, 500L).start();
    AnimationUtils.createTranslationYAnimator(mDashboardView, (float) screenHeight, 0.0F, 500L).start();
    speedAnimator.start();
  }

  @Override public void updateSpeed(double speed) {
    // The speed is truncated before display, so 1234.9 shows as 1234 on both the dial and the
    // label.
    mDashboardView.setVelocity((int) speed);
    mSpeedKbTv.setText(NetworkInfoHelper.formatSpeed(getContext(), (int) speed));
    AnimationUtils.switchViews(mSpeedImg, mSpeedKbTv);
  }

  @Override public void setCircleVisible(boolean isVisible) {
    // Hiding the circle also dims the security label to the sixty-percent white color.
    mCircleSv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    mSecurityTv.setTextColor(isVisible ? ContextCompat.getColor(getContext(), R.color.common_white_color)
        : ContextCompat.getColor(getContext(), R.color.common_sixty_white));
  }

  @Override public void setDashboardVisible(boolean isVisible) {
    mDashboardView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    mSpeedTv.setTextColor(isVisible ? ContextCompat.getColor(getContext(), R.color.common_white_color)
        : ContextCompat.getColor(getContext(), R.color.common_sixty_white));
    mSpeedImg.setImageResource(isVisible ? R.mipmap.wifi_speed_test_active
        : R.mipmap.wifi_speed_test_un_active);
  }

  @Override public void update(Observable o, Object arg) {
    if (o instanceof ConnectivityObservable) {
      // The notification argument is assumed to be a ConnectionInfo. Only a disconnect acts; a
      // reconnect is ignored here.
      ConnectionInfo info = (ConnectionInfo) arg;
      if (!info.isConnect()) {
        presenter.onScanStop();
      }
    }
  }

  /**
   * The name is always set. The icon and progress bar change only once the item is finished:
   * completed or alert by isSafe, with the bar hidden and the icon shown.
   */
  private void bindItemView(View view, WifiCheckItem item) {
    ImageView img = ButterKnife.findById(view, R.id.wifi_safe_img);
    TextView tv = ButterKnife.findById(view, R.id.wifi_safe_tv);
    ProgressBar pb = ButterKnife.findById(view, R.id.wifi_safe_pb);
    tv.setText(item.getName());
    if (item.isFinished()) {
      if (item.isSafe()) {
        img.setImageResource(R.mipmap.wifi_security_completed);
      } else {
        img.setImageResource(R.mipmap.wifi_security_alert);
      }
      pb.setVisibility(View.GONE);
      img.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The toolbar's navigation click, under the name WifiSafeClickListener calls.
   */
  void handleClick(View view) {
    onNavigationClick(view);
  }

  private void onNavigationClick(View view) {
    // Delegates to the activity's back handling rather than finishing directly.
    getActivity().onBackPressed();
  }
}
