/*
 * Shows the performance tab as a recycler whose headers are a scan circle and two double-sided
 * function cards, memory/storage and battery/CPU, above ranked items whose adapter also receives a
 * NativeManager. A BoostPresenter supplied through onResult drives the tab: onResume starts it,
 * and it calls back showBoostResult, showSummary, onLoaded and onRefreshDone to fill the cards and
 * the list. onRefreshDone builds a MainStatus whose card callback restyles the header and sets the
 * scan mode, passing in the optimized flag that the optimized event sets and a scan click clears.
 * Clicks open the matching activities, and a hot-word tap is posted as a SearchConfig on the event
 * center.
 */
package com.vellalia.clean.security.boost.main;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.vellalia.clean.security.boost.ailocklib.adapter.HeaderFooterAdapter;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.charge.ChargeActivity;
import com.vellalia.clean.security.boost.clean.CleanActivity;
import com.vellalia.clean.security.boost.cpuTemperature.CpuTempActivity;
import com.vellalia.clean.security.boost.main.adapter.HotWordDelegate;
import com.vellalia.clean.security.boost.main.adapter.PerformanceAdapter;
import com.vellalia.clean.security.boost.main.status.MainStatus;
import com.vellalia.clean.security.boost.main.status.StatusListener;
import com.vellalia.clean.security.boost.main.status.state.SafeState;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;
import com.vellalia.clean.security.boost.memory.MemoryActivity;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
import com.vellalia.clean.security.boost.plugins.decoration.ItemSpacingDecoration;
import com.vellalia.clean.security.boost.plugins.main.PerformanceFunctionItem;
import com.vellalia.clean.security.boost.plugins.main.PerformanceHeaderNewView;
import com.vellalia.clean.security.boost.source.bean.ScanCount;
import com.vellalia.clean.security.boost.source.bean.SearchConfig;
import com.vellalia.clean.security.boost.source.ranked.RankedItem;
import com.vellalia.clean.security.boost.source.ranked.ZeroRankedItem;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.util.CustomToast;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.fast.android.boostlibrary.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PerformanceFragment extends BaseFragment implements NativeManager.NativeListener, HotWordDelegate.WordClickListener, BoostContract.BoostView {

  @BindView(R.id.common_recycler) RecyclerView mRecycler;

  private List<RankedItem> items = new ArrayList<>();
  private HeaderFooterAdapter<RankedItem> adapter;
  private PerformanceHeaderNewView headerView;
  private NativeManager manager;
  private PerformanceFunctionItem leftItem;
  private PerformanceFunctionItem rightItem;
  /**
   * Set by onResult and used from initView onward, where its labels and display item are read, so
   * it must be assigned before the view is built.
   */
  private BoostContract.BoostPresenter presenter;
  /**
   * The optimized event sets this and a scan click resets it; its value when onRefreshDone runs
   * goes into the MainStatus.
   */
  private boolean optimized;

  public static PerformanceFragment newInstance() {
    return new PerformanceFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.common_recycler;
  }

  @Override protected void initView(View view) {
    manager = NativeManager.create(getContext(), presenter.getLabels());
    manager.setListener(this);
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecycler.addItemDecoration(
      new ItemSpacingDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.layout_dimens_6)));
    // The list opens with a ZeroRankedItem followed by the presenter's display item, in the same
    // list the adapter delegate reads.
    items.add(new ZeroRankedItem());
    items.add(presenter.getDisplayItems());
    PerformanceAdapter delegate = new PerformanceAdapter(getContext(), items, manager, this);
    adapter = new HeaderFooterAdapter<>(delegate);

    headerView = new PerformanceHeaderNewView(getContext());
    headerView.setCircleOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        reportClick("cloud_scan_click", "\u9996\u9875\u70b9\u51fb\u4e00\u952e\u626b\u63cf");
      }
    });

    leftItem = new PerformanceFunctionItem(getContext());
    leftItem.setLeftBtnText(getString(R.string.memory_over_eighty_button));
    leftItem.setLeftTitleText(getString(R.string.zonex_performance_function_title_memory));
    leftItem.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        MemoryActivity.start(getContext());
      }
    });
    leftItem.setRightBtnText(getString(R.string.scan_result_browse_clean));
    leftItem.setRightTitleText(getString(R.string.storage_storage));
    leftItem.setRightOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        CleanActivity.start(getContext());
      }
    });

    rightItem = new PerformanceFunctionItem(getContext());
    rightItem.setLeftBtnText(getString(R.string.guide_page_battery_btn));
    rightItem.setLeftTitleText(getString(R.string.end_native_function_battery_title));
    rightItem.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        ChargeActivity.launch(getContext());
      }
    });
    rightItem.setRightBtnText(getString(R.string.common_cpu_cool));
    rightItem.setRightTitleText(getString(R.string.device_header_info_item_cpu));
    rightItem.setRightOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        CpuTempActivity.start(getContext());
      }
    });

    // Header order sets the screen order: scan circle, memory/storage card, battery/CPU card, then
    // an extra inflated common_recycler layout, all above the ranked items.
    adapter.addHeader(headerView);
    adapter.addHeader(leftItem);
    adapter.addHeader(rightItem);
    View extraHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.common_recycler, mRecycler, false);
    adapter.addHeader(extraHeaderView);
    mRecycler.setAdapter(adapter);

    // Starts in the safe style until a status card selects another one through applyStyle.
    headerView.showSafeState();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onStart();
    // The presenter starts before the header animation. Both need initView to have run, whereas
    // onPause guards headerView against null.
    headerView.startAnimation();
  }

  @Override public void onPause() {
    super.onPause();
    if (headerView != null) {
      headerView.stopAnimation();
    }
  }

  @Override public void onResult(BoostContract.BoostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void showIdleTime(String time) {
    CustomToast.create()
      .showIconMessage(R.mipmap.exit_app_toast_icon, getString(R.string.notify_tip_protect_day, time));
  }

  @Override public void onLoaded() {
    adapter.notifyDataSetChanged();
  }

  @Override public void onFailed(String s) {

  }

  @Override
  public void showBoostResult(int memoryPercent, String memoryDetail, int speedUpPercent, int storagePercent,
    String storageDetail, long junkSize) {
    leftItem.setLeftPercent(memoryPercent);
    // Usage of 70 percent or more takes the high background, so 70 shows high and 69 normal; the
    // storage side below uses the same cutoff.
    if (memoryPercent >= 70) {
      leftItem.setLeftOptimizeBg(R.drawable.performance_function_optimize_high_bg);
    } else {
      leftItem.setLeftOptimizeBg(R.drawable.performance_function_optimize_normal_bg);
    }
    leftItem.setLeftDetailTxt(memoryDetail);
    // The speed-up text needs both a positive percent and presenter.isDataReady. With 12 and a
    // ready presenter it formats "12%" into the string; otherwise the memory button text is shown.
    if (speedUpPercent > 0 && presenter.isDataReady()) {
      leftItem.setLeftOptimizeTxt(getString(R.string.zonex_performance_function_speed_up, speedUpPercent + "%"));
    } else {
      leftItem.setLeftOptimizeTxt(SpeedApplication.getAppContext().getString(R.string.memory_over_eighty_button));
    }

    leftItem.setRightPercent(storagePercent);
    if (storagePercent >= 70) {
      leftItem.setRightOptimizeBg(R.drawable.performance_function_optimize_high_bg);
    } else {
      leftItem.setRightOptimizeBg(R.drawable.performance_function_optimize_normal_bg);
    }
    leftItem.setRightDetailTxt(storageDetail);
    // The junk size, formatted by FormatUtils, is shown only when it is positive and
    // presenter.isServiceRunning is true; otherwise the clean button text is shown.
    if (junkSize > 0 && presenter.isServiceRunning()) {
      leftItem.setRightOptimizeTxt(getString(R.string.zonex_performance_function_storage_junks, FormatUtils.formatSize(junkSize)));
    } else {
      leftItem.setRightOptimizeTxt(SpeedApplication.getAppContext().getString(R.string.scan_result_browse_clean));
    }
  }

  @Override public void showSummary(int batteryPercent, String batteryDetail, double cpuFrequency, String cpuTemp, int cpuUsage) {
    // The battery/CPU card shows plain values: each side gets an icon and hides its optimize
    // background, and the CPU side shows the temperature with the usage percent in its detail.
    rightItem.setLeftPercent(batteryPercent);
    rightItem.setLeftDetailTxt(batteryDetail);
    rightItem.setLeftPercentIconVisibility(View.VISIBLE);
    rightItem.setLeftPercentIcon(R.mipmap.tools_header_battery_icon);
    rightItem.setLeftOptimizeBgVisibility(View.INVISIBLE);

    rightItem.setRightPercentText(cpuTemp);
    rightItem.setRightDetailTxt(getString(R.string.device_header_info_item_cpu_progress_txt, cpuUsage + "%"));
    rightItem.setRightPercentIconVisibility(View.VISIBLE);
    rightItem.setRightPercentIcon(R.mipmap.tools_header_cpu_icon);
    rightItem.setRightOptimizeBgVisibility(View.INVISIBLE);
  }

  @Override public void onClicked() {

  }

  @Override public void onRefreshDone() {
    // Reports the idle time first, then gathers the counts the status card is built from.
    presenter.reportIdleTime();
    int virusCount = presenter.getScanProgress();
    int junkCount = presenter.getJunkCount();
    int temp = presenter.getCacheCount();
    long size = presenter.getTimeSinceBoost();
    // One is added to the junk count when auto boost is off, so 2 junk items with auto boost off
    // pass 3 to MainStatus.
    int junkTotal = !presenter.isAutoBoostOn() ? junkCount + 1 : junkCount;
    MainStatus status = new MainStatus(new SafeState(), virusCount, junkTotal, temp, false, false, size, optimized,
      new StatusListener() {
      @Override public void onCardReady(CardInfo value) {
        // The card can arrive after the activity is gone or finishing; in that case this skips
        // both the restyle and the scan-mode update.
        if (getActivity() != null && !getActivity().isFinishing()) {
          applyCard(value);
          // 设置扫描等级
          presenter.setScanMode(value.getLevel());
        }
      }
    });
    status.refresh();
  }

  private void applyCard(CardInfo card) {
    applyStyle(card);
    headerView.setStatusText(card.getTitle());

    // The activity's status bar is recolored to the card's end color only on KitKat, and the cast
    // needs the host activity to be a BaseActivity.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
      ((BaseActivity) getActivity()).applyStatusBarColor(card.getEndColor());
    }
  }

  private void applyStyle(CardInfo card) {
    // Styles 0, 1 and 2 map to safe, risk and danger; any other value leaves the header as it was.
    switch (card.getStyle()) {
      case 0:
        headerView.showSafeState();
        break;
      case 1:
        headerView.showRiskState();
        break;
      case 2:
        headerView.showDangerState();
        break;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // manager is null if initView never ran, and destroy is skipped then.
    if (manager != null) {
      manager.destroy();
    }
  }

  private void reportClick(String eventKey, String afKey) {
    // Each tracker is logged only when its key is non-empty. The one-key scan then opens and
    // optimized is cleared whether or not anything was logged.
    if (!TextUtils.isEmpty(eventKey)) {
      EventTracker.getPrimaryTracker().logEvent(eventKey);
    }
    if (!TextUtils.isEmpty(afKey)) {
      EventTracker.getAppsFlyerTracker().logEvent(afKey);
    }
    openOneKeyScan();
    optimized = false;
  }

  private void openOneKeyScan() {
    OneKeyScanActivity.start(getContext());
  }

  @Override public void onEvent(String event) {
    super.onEvent(event);
    switch (event) {
      // Other event strings only reach the base class; this one marks the status as optimized for
      // the next onRefreshDone.
      case "MAIN_STATUS_OPTIMIZED":
        optimized = true;
        break;
    }
  }

  /**
   * EventBus delivers this on the main thread. Only a count of 0 opens the one-key scan, and other
   * counts are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void scanResultReceiver(ScanCount scanResultEvent) {
    switch (scanResultEvent.getCount()) {
      case 0:
        openOneKeyScan();
        break;
    }
  }

  @Override
  public void onWordClick(HotWord data) {
    // The search url comes from presenter.getProcessLabel. The config marks the search as a hot
    // word that needs no password before it is posted through EventCenter.
    String url = presenter.getProcessLabel(data);

    SearchConfig config = new SearchConfig().setTitle(data.getTitle())
      .setKeyword(data.getKeyword())
      .setCoverImageUrl(data.getCoverImageUrl())
      .setSearchUrl(url)
      .setHotWord(true)
      .setVerifyPassword(false)
      .setSource("source_browser_hot_word");
    EventCenter.getDefault().post(config);
  }
}
