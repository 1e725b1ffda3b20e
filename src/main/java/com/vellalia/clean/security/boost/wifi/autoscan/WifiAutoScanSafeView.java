/*
 * Drives the "Wi-Fi is safe" result window of the auto-scan. It shows the result text and an
 * auto-scan switch, and it waits a short time for a native ad. The expected order is initView,
 * then loadAd, then onShown. If the ad is already loaded when the window is shown, or loads while
 * it is still up, showAd fills the ad area and cancels the pending auto-close. Otherwise the
 * window closes itself after 3 seconds. Every way of closing goes through hideWindow: the collapse
 * tap, an ad click, or the timer. hideWindow tears down the handler and the ad before the
 * removeListener is notified.
 */
package com.vellalia.clean.security.boost.wifi.autoscan;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.wifisource.WifiScanModel;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostStore;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.MessageHandlerHelper;
import com.kyleduo.switchbutton.SwitchButton;

public class WifiAutoScanSafeView extends BaseAutoScanView
    implements NativeManager.NativeListener, MessageHandlerHelper.MessageHandlerCallback {
  private static final String TAG = "WifiAutoScanSafeView";
  /**
   * The what code of the delayed self-close message. handleMessage ignores any other code.
   */
  private static final int MESSAGE_CLOSE = 8192;

  @BindView(R.id.applock_service_ad_contain_rlyt) RelativeLayout mApplockServiceAdContainRlyt;
  @BindView(R.id.applock_service_ad_ps_llyt) LinearLayout mAdPsItem;
  @BindView(R.id.wifi_auto_scan_status_sc) SwitchButton mWifiAutoScanStatusSc;
  @BindView(R.id.wifi_auto_scan_retracting_rl) RelativeLayout mWifiAutoScanRetractingRl;
  @BindView(R.id.wifi_auto_scan_settings_im) ImageView mWifiAutoScanSettingsIm;
  @BindView(R.id.wifi_auto_scan_result) TextView mWifiAutoScanResult;
  @BindView(R.id.wifi_auto_settings_ll) LinearLayout mWifiAutoSettingsLl;
  private NativeManager adManager;

  /**
   * Set when the window becomes visible and cleared on hide. It makes an ad that finishes loading
   * before onShown wait until onShown calls showAd itself.
   */
  private boolean prepared;

  private MessageHandlerHelper.MessageHandler handler;

  private WifiBoostStore wifiSource;
  private AppConfig configSource;
  private AdController adSource;

  private View view;
  private WifiAutoScanCallbacks.ViewListener removeListener;

  public WifiAutoScanSafeView(WifiAutoScanCallbacks.ViewListener removeListener) {
    this.removeListener = removeListener;
  }

  /**
   * The handler, data sources and layout are all created here, so the bound views and handler
   * exist only after initView has run.
   */
  @Override void initView() {
    LogUtil.debug(TAG, "System.currentTimeMillis():" + System.currentTimeMillis());
    handler = new MessageHandlerHelper.MessageHandler(this);
    wifiSource = new WifiScanModel(SpeedApplication.getInstance());
    configSource = new ConfigSourceImpl(SpeedApplication.getInstance());
    adSource = new AdControllerImpl(SpeedApplication.getInstance());

    view = inflater.inflate(R.layout.wifi_auto_scan_window_view_safty, null);
    ButterKnife.bind(this, view);
  }

  @Override public View createView() {
    return view;
  }

  @OnClick(R.id.wifi_auto_scan_settings_im) public void showSettingLinearLayout() {
    if (mWifiAutoSettingsLl.getVisibility() == View.VISIBLE) {
      mWifiAutoSettingsLl.setVisibility(View.GONE);
    } else {
      mWifiAutoSettingsLl.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.wifi_auto_scan_retracting_rl) public void removeSafeWindow() {
    hideWindow();
  }

  public void setSwitchListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
    mWifiAutoScanStatusSc.setOnCheckedChangeListener(onCheckedChangeListener);
  }

  /**
   * Creates a new NativeManager on each call and sets this view as both its listener and its load
   * owner. onShown and hideWindow dereference adManager, so loadAd must run before either of them.
   */
  public void loadAd() {
    adManager =
        NativeManager.create(SpeedApplication.getInstance(), adSource.getNativeKeys(12288));
    adManager.setListener(this);
    adManager.load(this);
  }

  /**
   * The switch state is read from the stored auto-scan setting each time the window is shown, so
   * the toggle matches the current setting.
   */
  @Override public void onShown() {
    prepared = true;
    LogUtil.debug(TAG, "mWifiAutoScanRetractingRl is prepare");
    mWifiAutoScanResult.setText(
        SpeedApplication.getAppContext().getString(R.string.wifi_auto_scan_window_safty));
    mWifiAutoScanStatusSc.setChecked(wifiSource.isWifiAutoScanEnabled());
    if (adManager.isLoaded()) {
      //如果已经有广告了
      showAd();
    } else {
      LogUtil.debug(TAG, "mWifiAutoScanRetractingRl is Gone");
      // For example, if the ad loads 1 second after this call, onLoaded runs showAd, which removes
      // this message, and the window stays up. If the ad never loads, hideWindow runs at 3000 ms.
      handler.sendEmptyMessageDelayed(MESSAGE_CLOSE, 3000);
    }
  }

  private void hideWindow() {
    prepared = false;
    // A null token removes every pending callback and message, so a queued close cannot run
    // hideWindow a second time after the window is already gone.
    handler.removeCallbacksAndMessages(null);
    // The ad is destroyed before the listener is told, so it is released even if the dismissal
    // removes the view at once.
    adManager.destroy();
    onHidden();
  }

  @Override public void onHidden() {
    if (removeListener != null) {
      removeListener.onViewDismissed(this);
    }
  }

  @Override public void onLoaded() {
    showAd();
  }

  /**
   * A failed load hides the ad area and the settings icon, but the close timer set in onShown
   * keeps running, so the window still closes after 3 seconds.
   */
  @Override public void onFailed(String message) {
    mApplockServiceAdContainRlyt.setVisibility(View.GONE);
    mWifiAutoScanSettingsIm.setVisibility(View.GONE);
  }

  /**
   * A click on the ad closes the window, the same as the collapse tap.
   */
  @Override public void onClicked() {
    hideWindow();
  }

  @Override public void handleMessage(Message msg) {
    switch (msg.what) {
      case MESSAGE_CLOSE:
        hideWindow();
        break;
      default:
        break;
    }
  }

  private void showAd() {
    //窗口已经显示,并且广告已经加载完成
    if (prepared && adManager.isLoaded()) {
      // Old ad views are cleared first, so showing again after a second onLoaded does not stack
      // two ads in the container.
      mAdPsItem.removeAllViews();
      adManager.show(R.layout.safe_lock_ad_item, mAdPsItem);
      mAdPsItem.setVisibility(View.VISIBLE);
      mApplockServiceAdContainRlyt.setVisibility(View.VISIBLE);
      mWifiAutoScanSettingsIm.setVisibility(View.VISIBLE);
      // Only the close message is removed, so any other messages on the handler are kept.
      handler.removeMessages(MESSAGE_CLOSE);
    }
  }
}
