/*
 * Shows the tools tab as a recycler of tool items with a footer of rate, settings, feedback and
 * update rows. A ToolsPresenter given through onResult is started on resume and stopped on pause,
 * and it calls back showTools to fill the list and showNotice to wire the footer. Tool clicks are
 * routed by each item's own position field to the lock, notification, browser, wifi and message
 * screens, clearing a checked mark and the matching presenter flag where one is set. A
 * NativeManager handed to the tools adapter is created in initView and destroyed with the
 * fragment.
 */
package com.vellalia.clean.security.boost.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.ailocklib.adapter.HeaderFooterAdapter;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.browser.main.BrowserSafeActivity;
import com.vellalia.clean.security.boost.main.adapter.ToolsAdapter;
import com.vellalia.clean.security.boost.main.adapter.ToolsNormalDelegate;
import com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity;
import com.vellalia.clean.security.boost.plugins.decoration.ItemSpacingDecoration;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safelock.password.SafeLockVerifyPasswordActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageManagerActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageSettingActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageVerifyPasswordActivity;
import com.vellalia.clean.security.boost.settings.SettingsActivity;
import com.vellalia.clean.security.boost.source.tools.item.ToolItem;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.MarketUtils;
import com.vellalia.clean.security.boost.util.ToastUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.vellalia.clean.security.boost.wifi.safe.WifiConnectionActivity;
import com.quick.android.notifylibrary.NotifyPermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class ToolsFragment extends BaseFragment implements NativeManager.NativeListener, ToolsNormalDelegate.ToolClickListener, ToolsContract.ToolsView {

  @BindView(R.id.main_fragment_two_recycler) RecyclerView mRecyclerView;

  private HeaderFooterAdapter adapter;
  private ToolsAdapter toolsAdapter;
  private NativeManager manager;
  /**
   * Assigned through onResult and read in initView for the texts handed to NativeManager, so it
   * must be set before the view is built.
   */
  private ToolsContract.ToolsPresenter presenter;
  private View footView;

  public static ToolsFragment newInstance() {
    return new ToolsFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.tools_fragment;
  }

  @Override protected void initView(View view) {
    manager = NativeManager.create(getContext(), presenter.getPermissionTexts());
    manager.setListener(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.addItemDecoration(
      new ItemSpacingDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.layout_dimens_6)));
    // Starts with an empty list; showTools later swaps in the real items.
    toolsAdapter = new ToolsAdapter(getContext(), manager, new ArrayList<>(), this);
    adapter = new HeaderFooterAdapter<>(toolsAdapter);
    footView = LayoutInflater.from(getContext()).inflate(R.layout.tools_foot_item, mRecyclerView, false);
    // The footer is kept in footView so that showNotice can find its rows and attach click
    // handlers later.
    adapter.addFooter(footView);
    mRecyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  @Override public void onResult(ToolsContract.ToolsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onStart();
  }

  @Override public void onPause() {
    super.onPause();
    presenter.onStop();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (manager != null) {
      manager.destroy();
    }
  }

  @Override public void showTools(List<ToolItem> tools) {
    // Items go to the inner adapter, but the refresh goes through the header/footer wrapper that
    // the recycler is attached to.
    toolsAdapter.replaceItems(tools);
    adapter.notifyDataSetChanged();
  }

  /**
   * Routes on the tool's own position field, not on the position argument; tools with a position
   * outside 0 to 4 do nothing.
   */
  @Override public void onItemClick(ToolItem tool, int position) {
    // 位置做区别
    switch (tool.getPosition()) {
      case 0:
        // An empty cache opens the lock manager directly, and otherwise the password check comes
        // first. A checked tool is then unchecked and its tips flag cleared.
        if (presenter.isCacheEmpty()) {
          SafeLockManagerActivity.launch(getContext(), 0);
        } else {
          SafeLockVerifyPasswordActivity.launch(getContext(), 0);
        }
        if (tool.isChecked()) {
          tool.setChecked(false);
          presenter.setTipsShown(false);
        }
        break;
      case 1:
        NotifySettingActivity.start(getContext(), false);
        break;
      case 2:
        // The checked mark and the alert flag are cleared before the browser screen opens.
        if (tool.isChecked()) {
          tool.setChecked(false);
          presenter.setAlertEnabled(false);
        }
        BrowserSafeActivity.start(getContext(), false, false);
        break;
      case 3:
        WifiConnectionActivity.start(getContext());
        break;
      case 4:
        if (tool.isChecked()) {
          tool.setChecked(false);
          presenter.setLockEnabled(false);
        }
        boolean granted = NotifyPermissionUtils.hasPermission(getContext());
        // Without notification permission, the notify flag is switched off before a screen is
        // chosen.
        if (!granted) {
          presenter.setNotifyEnabled(false);
        }
        // With auto clean on, only whitelist and root both on lead to the manager/settings choice,
        // and either one off asks for the password with 4. With auto clean off the choice is made
        // directly: granted permission plus presenter.isPermissionGranted opens the manager, and
        // anything else opens the settings screen.
        if (presenter.isAutoCleanOn()) {
          if (presenter.isWhitelistOn()) {
            if (presenter.isRootOn()) {
              if (granted && presenter.isPermissionGranted()) {
                SafeMessageManagerActivity.start(getContext());
              } else {
                SafeMessageSettingActivity.start(getContext(), false);
              }
            } else {
              SafeMessageVerifyPasswordActivity.start(getContext(), 4);
            }
          } else {
            SafeMessageVerifyPasswordActivity.start(getContext(), 4);
          }
        } else {
          if (granted && presenter.isPermissionGranted()) {
            SafeMessageManagerActivity.start(getContext());
          } else {
            SafeMessageSettingActivity.start(getContext(), false);
          }
        }
        break;
    }
  }

  @Override public void onFailed(String s) {
    // A failed load still refreshes the list through the wrapper, the same as onLoaded.
    adapter.notifyDataSetChanged();
  }

  @Override public void onClicked() {

  }

  @Override public void onLoaded() {
    adapter.notifyDataSetChanged();
  }

  @Override public void showNotice(boolean show, boolean update, String url) {
    // Does nothing until initView has inflated the footer. Each call replaces the four row
    // listeners, which capture show, update and url from that call.
    if (footView != null) {
      ButterKnife.<LinearLayout>findById(footView, R.id.tools_foot_rate_layout).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          MarketUtils.openMarket("com.vellalia.clean.security.boost");
          // The rate row opens the store page every time, and it marks onboarding only when show
          // is false.
          if (!show) {
            presenter.markOnboarded();
          }
        }
      });
      ButterKnife.<LinearLayout>findById(footView, R.id.tools_foot_setting_layout).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          SettingsActivity.start(getContext());
        }
      });
      ButterKnife.<LinearLayout>findById(footView, R.id.tools_foot_feedback_layout).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          AppPackageUtils.sendFeedbackMail();
        }
      });
      ButterKnife.<LinearLayout>findById(footView, R.id.tools_foot_update_layout).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // When update is true, the event is logged and the given url is opened, falling back to
          // the store page for an empty url; otherwise only the already-newest toast appears.
          if (update) {
            EventTracker.getPrimaryTracker().logEvent("left_column_update");
            if (TextUtils.isEmpty(url)) {
              MarketUtils.openMarket("com.vellalia.clean.security.boost");
            } else {
              MarketUtils.openUrl(url);
            }
          } else {
            ToastUtils.showToast(R.string.nav_update_check_is_newest_title);
          }
        }
      });
    }
  }
}
