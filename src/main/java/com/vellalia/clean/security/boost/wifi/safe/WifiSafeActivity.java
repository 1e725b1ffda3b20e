/*
 * Hosts the WiFi scan screen. initData reads the launch extra, registers finish-model id 12289
 * with the base presenter, and reuses or adds a WifiSafeFragment in the content container. It then
 * builds WifiSafePresenter2 from a WifiScanModel, that fragment and the scheduler. While a scan is
 * running, back shows an exit dialog instead of leaving. showMessage turns a formatted speed into
 * a finish model under the same id. finish reopens MainActivity unless the launch extra said
 * otherwise.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseEndActivity;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.source.wifisource.WifiScanModel;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.DialogUtils;
import com.vellalia.clean.security.boost.util.FragmentUtils;

public class WifiSafeActivity extends BaseEndActivity {

  @BindView(R.id.common_activity_layout)
  RelativeLayout mLayout;

  /**
   * Created in initData; onBackPressed dereferences it, so back relies on initData having run.
   */
  private WifiSafePresenter2 presenter4;
  /**
   * Defaults to true, so finish opens MainActivity unless the intent explicitly carries false.
   */
  private boolean launchedByMain = true;

  public static void start(Context context, boolean isFromFinder) {
    Intent starter = new Intent(context, WifiSafeActivity.class);
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on Android.
    if (!(context instanceof Activity)) {
      starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // isFromFinder is stored under EXTRA_LAUNCHER and read back into launchedByMain. Passing true
    // therefore makes finish open MainActivity.
    starter.putExtra("EXTRA_LAUNCHER", isFromFinder);
    context.startActivity(starter);
  }

  /**
   * Carries no EXTRA_LAUNCHER, so an activity launched this way keeps launchedByMain true.
   */
  public static Intent createMainIntent(Context context) {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.setClass(context, WifiSafeActivity.class);
    return intent;
  }

  @Override protected int getLayoutId() {
    return R.layout.common_no_toolbar_fragment_activity;
  }

  @Override protected int getStatusBarColor() {
    return R.color.common_wifi_status_bar_color;
  }

  @Override protected void initData() {
    initSources(false);
    Intent intent = getIntent();
    if (intent != null) {
      launchedByMain = intent.getBooleanExtra("EXTRA_LAUNCHER", true);
    }
    presenter.onFinishModelAdded(12289);
    // Looking the fragment up first reuses one restored by the fragment manager after recreation,
    // instead of stacking a second copy.
    WifiSafeFragment fragment =
        (WifiSafeFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
    if (fragment == null) {
      fragment = WifiSafeFragment.newInstance();
      FragmentUtils.addFragment(getSupportFragmentManager(), fragment,
          R.id.common_content_layout);
    }
    WifiScanModel model = new WifiScanModel(this);

    // The presenter receives the fragment as its view and the shared scheduler instance.
    presenter4 = new WifiSafePresenter2(model, fragment, SchedulerProviderImpl.getInstance());
  }

  @Override protected void initViews() {
    // The page is blue until a risk turns it red (setLayoutBackground from the fragment).
    setLayoutBackground(R.color.common_wifi_status_bar_color);
  }

  /**
   * Takes any background resource id; initViews passes a color and the fragment passes a risk
   * drawable.
   */
  public void setLayoutBackground(int id) {
    mLayout.setBackgroundResource(id);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.wifi_more_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean isDone;
    switch (item.getItemId()) {
      // Only the more-menu item is handled here; every other item goes to the superclass.
      case R.id.wifi_more_menu:
        initSettings();
        isDone = true;
        break;
      default:
        isDone = super.onOptionsItemSelected(item);
        break;
    }
    return isDone;
  }

  @Override public void finish() {
    // Runs for every finish, including the one the fragment triggers before opening the result
    // screen.
    if (launchedByMain) {
      MainActivity.start(this);
    }
    super.finish();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    dismissExitDialog();
  }

  @Override public void onBackPressed() {
    // A running scan asks for confirmation instead of leaving straight away.
    if (presenter4.isRunning()) {
      showExitScanDialog();
    } else {
      super.onBackPressed();
    }
  }

  private void initSettings() {
    DialogUtils.showMoreDialog(this, R.layout.common_no_toolbar_fragment_activity, processSource.isWifiAutoScanEnabled(),
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Reads the current flag on each tap and stores its negation, so repeated taps toggle
            // auto scan on and off.
            processSource.setWifiAutoScanEnabled(!processSource.isWifiAutoScanEnabled());
          }
        });
  }

  @Override
  public void showMessage(String message) {
    // The message is the formatted speed, appended to the current-speed label. It is shown under
    // id 12289, the same id registered in initData.
    showFinishModel(presenter.createFinishModel(getString(R.string.wifi_security),
        R.mipmap.wifi_icon_big,
        getString(R.string.wifi_speed_current_speed) + message,
        12289));
  }
}
