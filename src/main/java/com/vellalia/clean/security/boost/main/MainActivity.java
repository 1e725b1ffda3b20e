/*
 * Hosts the app's main screen: a drawer menu, a two-tab pager holding a performance fragment and a
 * tools fragment, and dialogs for updates, rating, feedback, Wi-Fi scanning, a floating ball and
 * junk cleaning. initData builds or reuses the two fragments, and initModules then creates the
 * data sources and hands them to three presenters: one with this activity as its view, and one for
 * each fragment. The activity's own presenter arrives through onResult. On resume, back press,
 * menu taps and scan events, that presenter decides which dialog, if any, appears. A counter,
 * launchPromptCount, together with the launcher flag from the intent, limits how often the user is
 * sent to the default-browser settings. Several flows end in finish, which is overridden to show
 * an exit toast and notify the presenter.
 */
package com.vellalia.clean.security.boost.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.clean.CleanActivity;
import com.vellalia.clean.security.boost.gift.GiftActivity;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
import com.vellalia.clean.security.boost.plugins.main.MainViewPager;
import com.vellalia.clean.security.boost.secretphoto.PrivateGalleryActivity;
import com.vellalia.clean.security.boost.secretphoto.SecretPhotoVerifyPasswordActivity;
import com.vellalia.clean.security.boost.service.BallWindowService;
import com.vellalia.clean.security.boost.settings.SettingsActivity;
import com.vellalia.clean.security.boost.source.bean.ScanCount;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.wifisource.WifiScanModel;
import com.vellalia.clean.security.boost.source.temperature.BoostControllerImpl;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.chargesource.BatterySaverMonitor;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.devicescore.DeviceScoreImpl;
import com.vellalia.clean.security.boost.source.tools.ToolItemSourceImpl;
import com.vellalia.clean.security.boost.util.BrowserUtil;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.CustomToast;
import com.vellalia.clean.security.boost.util.MarketUtils;
import com.vellalia.clean.security.boost.util.NetworkUtils;
import com.vellalia.clean.security.boost.util.ToastUtils;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.notification.ListItemBinder;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.fast.android.boostlibrary.util.FormatUtils;
import com.quick.android.notifylibrary.data.NotifyHelper;
import com.quick.android.notifylibrary.manager.NotifyManager;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        MainContract.View2 {
    /**
     * The view fields below are assigned by the generated binding class and set back to null when
     * it unbinds.
     */
    @BindView(R.id.zonex_main_appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.zonex_main_toolBar)
    Toolbar mToolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.nav_view)
    NavigationView mNavigation;

    @BindView(R.id.zonex_main_tabLayout)
    TabLayout mTab;

    @BindView(R.id.zonex_main_viewpager)
    MainViewPager mViewPager;

    @BindView(R.id.zonex_main_toolbar_notice_img)
    ImageView mToolbarNoticeImg;

    /**
     * Either reused from the fragment manager after recreation or newly created in initData; the
     * boost presenter is built against this instance, so it must be set before initModules.
     */
    private PerformanceFragment performanceFragment;
    private ToolsFragment toolsFragment;
    /**
     * Set only by setUpdateRedPoint; decides whether the drawer's update entry opens the store or
     * just reports that the app is current.
     */
    private boolean hasUpdate = false;
    /**
     * Read once from the presenter in initData, before checkForUpdate runs; a null or empty value
     * makes every update path fall back to the store listing for the app's own package.
     */
    private String updateUrl;
    /**
     * Assigned only in onResult; onResume, onBackPressed, onDestroy and the dialog callbacks use
     * it without a null check, so onResult must have been called first. finish is the one place
     * that checks for null.
     */
    private MainContract.Presenter presenter;

    /**
     * Counts how often the user was sent to the default-browser settings; raised in onResume and
     * by the dialog in onEvent, and reset to 0 only by a launcher intent in onNewIntent.
     */
    private int launchPromptCount;
    /**
     * Taken from EXTRA_LAUNCHER only in onNewIntent, so it stays false for an instance that has
     * not received a new intent.
     */
    private boolean launchedFromLauncher;
    // The rate dialog rules are checked only on the first resume
    private boolean firstResume = true;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, since Android will not
     * start an activity from such a context without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithFirstFlag(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Read in initData, which opens the one-key scan screen over this one and then clears the
        // flag.
        intent.putExtra("EXTRA_FIRST", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListItemBinder.init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, including the EXTRA_FIRST check,
        // see the new extras instead of those from the first launch.
        setIntent(intent);
        if (null != intent) {
            refreshLockState();
            launchedFromLauncher = intent.getBooleanExtra("EXTRA_LAUNCHER", false);
            if (launchedFromLauncher) {
                // Resetting to 0 re-arms the browser prompt: unless the app is already the default
                // browser, the next two resumes each send the user to the default-browser
                // settings.
                launchPromptCount = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is started on every resume, not only the first.
        presenter.onStart();
        // This reads ((count < 2 and launched from launcher) or count == 1), and only while not
        // the default browser. A launcher start resets the count to 0, so it prompts
        // on that resume (count becomes 1) and the next (count becomes 2), then stops. Without the
        // launcher flag, it prompts only while the count is exactly 1.
        if (((launchPromptCount < 2 && launchedFromLauncher)
                || launchPromptCount == 1)
                && !BrowserUtil.isDefaultBrowser(getApplicationContext())) {
            CustomToast.create().showMessageAtOffset(getString(R.string.browse_dialog_clear_default_content), (int) getResources().getDimension(R.dimen.browse_custom_toast_height));
            launchPromptCount++;
            BrowserUtil.openDefaultBrowserSettings(this);
        }
        // firstResume is cleared whether or not the dialog appeared, so if the presenter is not
        // ready on that first resume, this activity instance never shows the rate dialog.
        if (firstResume) {
            maybeShowRateDialog();
            firstResume = false;
        }
        // Unlocks the drawer on every resume, whatever lock mode it had before, so it can be
        // swiped open again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void maybeShowRateDialog() {
        // All three presenter checks must pass; the first one that fails skips the dialog.
        if (presenter.isDataReady() && presenter.isServiceRunning() && !presenter.isRateShown()) {
            showRateDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        // Only API 19 (KitKat) gets its own layout; every other version uses the common one.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT ? R.layout.main_19_activity : R.layout.main_activity;
    }

    @Override
    protected void initViews() {
        // The toggle links the toolbar's navigation button to the drawer and animates its icon as
        // the drawer moves.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Opening the drawer once is enough to clear the presenter's first-menu flag.
                presenter.setFirstMainDrawMenu(false);
            }
        };
        mDrawerLayout.addDrawerListener(toggle);
        // syncState sets the toggle icon to match whether the drawer is currently open.
        toggle.syncState();
        // Passing null keeps the menu icons in their own colours instead of the navigation view's
        // default tint.
        mNavigation.setItemIconTintList(null);
        mNavigation.setNavigationItemSelectedListener(this);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.zone_main_toolbar_bg;
    }

    @Override
    protected void initData() {
        // Without an intent there are no extras to read, so the activity closes without building
        // the pager or presenters.
        if (getIntent() == null) {
            finish();
        } else {
            try {
                // Any exception while starting the scan screen is reported and swallowed, so the
                // main screen still completes its setup.
                if (getIntent().getBooleanExtra("EXTRA_FIRST", false)) {
                    OneKeyScanActivity.start(this);
                    overridePendingTransition(0, 0);
                    // Clearing the extra on the held intent stops a later pass over the same
                    // intent from opening the scan screen a second time.
                    getIntent().putExtra("EXTRA_FIRST", false);
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
            // After recreation the fragment manager already holds the pager's fragments under the
            // tags built by makeFragmentTag; reusing them keeps the presenters tied to the
            // instances actually on screen rather than to fresh copies.
            performanceFragment = (PerformanceFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentTag(R.id.zonex_main_viewpager, 0));
            if (performanceFragment == null) {
                performanceFragment = PerformanceFragment.newInstance();
            }
            toolsFragment = (ToolsFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentTag(R.id.zonex_main_viewpager, 1));
            if (toolsFragment == null) {
                toolsFragment = ToolsFragment.newInstance();
            }
            // Page order matters: positions 0 and 1 must match the tags looked up above,
            // performance first and tools second.
            MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
            adapter.addPage(performanceFragment, getString(R.string.zonex_main_tab_performance));
            adapter.addPage(toolsFragment, getString(R.string.zonex_main_tab_tools));

            mViewPager.setAdapter(adapter);
            // Creates one tab per adapter page, titled with the strings passed to addPage.
            mTab.setupWithViewPager(mViewPager);

            // The screen starts with the app bar collapsed.
            mAppBar.setExpanded(false);

            // Must run after both fragments exist, because the boost and tools presenters are
            // built against them.
            initModules();
            hideFeedbackIfUnavailable();

            // The URL is captured before checkForUpdate, so the update dialog and the drawer entry
            // use the value read here.
            updateUrl = presenter.getUpdateUrl();
            presenter.checkForUpdate();
            presenter.checkAutoClean();
        }
    }

    private void initModules() {
        // Each source is created once and shared: memorySource2 and trayAppPrefs go to all three
        // presenters; cleanManager, memoryBoostService and settingsStore to the main and boost
        // presenters; configSource and appLockStore to the main and tools presenters; adController
        // to the boost and tools presenters.
        MemorySource2 memorySource2 = new MemorySource2(this);
        MemoryBoostServiceImpl memoryBoostService = new MemoryBoostServiceImpl(this);
        GeneralSettingsStore settingsStore = new GeneralSettingsStore(this);
        ConfigSourceImpl configSource = new ConfigSourceImpl(this);
        WifiScanModel wifiScanModel = new WifiScanModel(this);
        BoostControllerImpl boostController = new BoostControllerImpl(this);
        TrayAppPrefs trayAppPrefs = new TrayAppPrefs(this);
        BatterySaverMonitor batterySaverMonitor = new BatterySaverMonitor(this);
        AppLockStore appLockStore = new AppLockStore(this);
        CleanManagerImpl cleanManager = new CleanManagerImpl(this);
        NotifyHelper notifyHelper = new NotifyHelper(this);
        new NotifyManager(this);
        AdControllerImpl adController = new AdControllerImpl(this);
        SearchRepositoryImpl searchRepository = new SearchRepositoryImpl(this);
        DeviceScoreImpl deviceScoreImpl = new DeviceScoreImpl(this);
        // The presenter instances are not stored here; this activity, the performance fragment and
        // the tools fragment are passed in as their views.
        new MainPresenter(memorySource2, memoryBoostService, settingsStore,
                configSource, trayAppPrefs, wifiScanModel, appLockStore, cleanManager, this);
        new BoostPresenterImpl(cleanManager, memoryBoostService,
                batterySaverMonitor, boostController, searchRepository, adController, deviceScoreImpl,
                memorySource2, trayAppPrefs, settingsStore, performanceFragment);
        ToolItemSourceImpl toolItemSource = new ToolItemSourceImpl(this);
        new ToolsPresenterImpl(configSource, memorySource2,
                toolItemSource, appLockStore, trayAppPrefs, notifyHelper, adController, toolsFragment);
    }

    // Tag under which the pager adapter stores its fragments
    private String makeFragmentTag(int viewId, long id) {
        // With a view id of 7 and position 1 this gives android:switcher:7:1. The id is the page
        // position: 0 for performance and 1 for tools.
        return "android:switcher:" + viewId + ":" + id;
    }

    private void hideFeedbackIfUnavailable() {
        // When no mail app can take the feedback mail, the feedback entry is hidden rather than
        // left to fail on tap.
        if (!AppPackageUtils.isMailAppAvailable()) {
            MenuItem item = mNavigation.getMenu().findItem(R.id.nav_feedback);
            item.setVisible(false);
        }
    }

    @Override
    public void showNotifyEnabled(boolean visible) {
        // Shows or hides the rate entry in the drawer, as the presenter decides.
        MenuItem item = mNavigation.getMenu().findItem(R.id.nav_rate);
        item.setVisible(visible);
    }

    private void setUpdateRedPoint(boolean isShow) {
        // Keeps the flag in step with the red point: while it is shown, tapping the update entry
        // opens the store; while it is hidden, the entry only reports that the app is current.
        hasUpdate = isShow;
        MenuItem item = mNavigation.getMenu().findItem(R.id.nav_update);
        // The red point lives in the menu item's action view, so the menu must give this item an
        // action view containing main_menu_red_point_img.
        ImageView iv = (ImageView) MenuItemCompat.getActionView(
                item).findViewById(R.id.main_menu_red_point_img);
        iv.setImageResource(R.mipmap.menu_update_new);
        iv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNewSecretPhoto(boolean isHot) {
        MenuItem item = mNavigation.getMenu().findItem(R.id.nav_secret_photo);
        // Uses the same red point view id as the update entry but with the hot image.
        ImageView iv = (ImageView) MenuItemCompat.getActionView(item).findViewById(R.id.main_menu_red_point_img);
        iv.setImageResource(R.mipmap.main_menu_hot);
        iv.setVisibility(isHot ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOptimizeNeeded() {
        // The only place in this class that turns the update red point on.
        setUpdateRedPoint(true);
    }

    @Override
    public void showUpdate(String version) {
        EventTracker.getPrimaryTracker().logEvent("auto_update_dialog_show");
        EventTracker.getAppsFlyerTracker().logEvent("自动升级弹窗展示");
        // Not cancelable, so only its buttons close it. The version text is the message, and the
        // positive button dismisses the dialog, then opens updateUrl or, when that is null or
        // empty, the store listing.
        DialogFactory.create(1)
                .setCancelable(false)
                .setTitle(getString(R.string.update_title))
                .setMessage(version)
                .setPositiveText(getString(R.string.setting_update))
                .setNegativeText(getString(R.string.exit_app_dialog_exit_scan_cancel))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        dialog.dismiss();
                        EventTracker.getPrimaryTracker().logEvent("auto_update_dialog_click");
                        EventTracker.getAppsFlyerTracker().logEvent("自动升级弹窗点击更新");
                        if (TextUtils.isEmpty(updateUrl)) {
                            MarketUtils.openMarket("com.vellalia.clean.security.boost");
                        } else {
                            MarketUtils.openUrl(updateUrl);
                        }
                    }
                })
                .show(this);
    }

    @Override
    public void onAutoCleanEnabled() {
        EventTracker.getPrimaryTracker().logEvent("forced_upgrade_dialog_show");
        // Cannot be cancelled, and its positive button does not dismiss it, so it stays up after
        // sending the user to the update link; the only way out is a key press.
        DialogFactory.create(4)
                .setCancelable(false)
                .setMessage(getString(R.string.nav_update_check_no_newest_title))
                .setPositiveText(getString(R.string.nav_item_update))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        EventTracker.getPrimaryTracker().logEvent("forced_upgrade_dialog_click");
                        if (TextUtils.isEmpty(updateUrl)) {
                            MarketUtils.openMarket("com.vellalia.clean.security.boost");
                        } else {
                            MarketUtils.openUrl(updateUrl);
                        }
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        // Any key event, back included, finishes the activity before dismissing
                        // the dialog, and returning true consumes it.
                        MainActivity.this.finish();
                        dialogInterface.dismiss();
                        return true;
                    }
                })
                .show(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer is closed before acting, for every item including unhandled ones.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_secret_photo:
                EventTracker.getPrimaryTracker().logEvent("secret_photo_main_menu_click");
                EventTracker.getAppsFlyerTracker().logEvent("左侧栏点击隐私相册");
                // Tapping the entry clears the hot marker both in the presenter and in the menu.
                if (presenter.isNewSecretPhoto()) {
                    presenter.setNewSecretPhoto(false);
                    showNewSecretPhoto(false);
                }
                // Opens the gallery directly when the album is not locked, or when it is locked
                // only on screen off and currently unlocked; every other locked case goes through
                // password verification first.
                if (presenter.isSecretPhotoLocked()) {
                    if (presenter.isSecretPhotoLockedOnScreenOff()) {
                        if (presenter.isUnlockSecretPhoto()) {
                            PrivateGalleryActivity.start(this);
                        } else {
                            SecretPhotoVerifyPasswordActivity.start(this, 2);
                        }
                    } else {
                        SecretPhotoVerifyPasswordActivity.start(this, 2);
                    }
                } else {
                    PrivateGalleryActivity.start(this);
                }
                break;

            case R.id.nav_update:
                // Without a pending update the entry only shows a toast saying the app is up to
                // date.
                if (hasUpdate) {
                    EventTracker.getPrimaryTracker().logEvent("left_column_update");
                    if (TextUtils.isEmpty(updateUrl)) {
                        MarketUtils.openMarket("com.vellalia.clean.security.boost");
                    } else {
                        MarketUtils.openUrl(updateUrl);
                    }
                } else {
                    ToastUtils.showToast(R.string.nav_update_check_is_newest_title);
                }
                break;

            case R.id.nav_settings:
                SettingsActivity.start(this);
                break;

            case R.id.nav_feedback:
                AppPackageUtils.sendFeedbackMail();
                break;

            case R.id.nav_rate:
                EventTracker.getPrimaryTracker().logEvent("sidebar_rate_click");
                EventTracker.getAppsFlyerTracker().logEvent("点击侧边栏评价");
                MarketUtils.openMarket("com.vellalia.clean.security.boost");
                // Tapping rate here marks the hint as shown, like the OK button in the five-star
                // dialog.
                presenter.markHintShown();
                break;

            default:
                break;
        }

        // Returning false leaves no drawer item shown as selected.
        return false;
    }

    @OnClick(R.id.main_scan_gitbox_img)
    public void clickGitbox() {
        // The gift screen opens only with a network connection; otherwise a no-network toast is
        // shown.
        if (NetworkUtils.isConnected()) {
            GiftActivity.start(this);
        } else {
            ToastUtils.showToast(R.string.wifi_result_no_network);
        }
    }

    @Override
    public void onResult(MainContract.Presenter presenter) {
        // The only place the presenter is set; every later presenter call depends on this having
        // happened.
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        switch (event) {
            case "finish_browse_safe_activity":
                // The dialog appears only when the app is not already the default browser.
                if (!BrowserUtil.isDefaultBrowser(getApplicationContext())) {
                    DialogFactory.create(9)
                            .setPositiveListener(new DialogBuilder.OkListener() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    CustomToast.create().showMessageAtOffset(getString(R.string.browse_dialog_clear_default_content), (int) getResources().getDimension(R.dimen.browse_custom_toast_height));
                                    BrowserUtil.openDefaultBrowserSettings(MainActivity.this);
                                    // Raising the count here feeds onResume: from 0 it becomes 1,
                                    // so the next resume prompts again even without the launcher
                                    // flag, raising it to 2, after which prompting stops.
                                    launchPromptCount++;
                                }
                            })
                            .show(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Read before the drawer check, so the presenter is queried even when the press only
        // closes the drawer.
        boolean isFloatBallPermited = presenter.isShortcutEnabled();
        // Checks run in order: an open drawer is closed first, then the float ball offer, then the
        // junk reminder; the activity finishes only when none apply.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (presenter.isFirstMainBack() && !presenter.isFloatBallShown() && !presenter.isChargeDialogShown() && isFloatBallPermited) {
            showFloatBallDialog();
            // Clearing the first-back flag right after showing the offer means the float ball
            // dialog appears from back press only once.
            presenter.setFirstMainBack(false);
        } else if (presenter.shouldPromptClean()) {
            showExitJunkDialog();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every finish path, including those from dialogs, shows the exit toast.
        CustomToast.create().showMessageRes(R.mipmap.exit_app_toast_icon, R.string.exit_app_toast_text);
        if (presenter != null) {
            presenter.onFinish();
            // Clears the scan flag set by showExitJunkDialog, so it stays true only while the user
            // has taken the clean path and the activity is still open.
            presenter.setScanNeeded(false);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped and then detached after the base teardown; it must still be set
        // at this point.
        presenter.onStop();
        presenter.detach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanResultReceiver(ScanCount scanResultEvent) {
        switch (scanResultEvent.getCount()) {
            case 1:
                presenter.setRateDialogShown(false);
                break;

            case 3:
                showWifiAutoScanDialog();
                break;

            default:
                break;
        }
    }

    private void showRateDialog() {
        // Marked as shown before display, so it counts as shown even if dismissed without a
        // choice.
        presenter.setRateDialogShown(true);

        DialogFactory.create(6)
                .setIcon(R.mipmap.common_feedback_and_rate_icon)
                .setTitle(getString(R.string.feedback_and_rate_title))
                .setMessage(getString(R.string.feedback_and_rate_content))
                .setPositiveText(getString(R.string.feedback_and_rate_love_it))
                .setNegativeText(getString(R.string.feedback_and_rate_not_great))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        EventTracker.getPrimaryTracker().logEvent("rate_dialog_click_love");
                        showRateFiveStarDialog();
                    }
                })
                .setItemListener(new DialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        showFeedbackDialog();
                    }
                })
                .show(this);
    }

    private void showRateFiveStarDialog() {
        EventTracker.getPrimaryTracker().logEvent("rate_dialog_show");
        DialogFactory.create(5)
                .setIcon(R.mipmap.common_rate_icon)
                .setTitle(getString(R.string.rate_title))
                .setMessage(getString(R.string.main_drawer_rate_content_star_five))
                .setPositiveText(getString(R.string.common_ok_sure))
                .setNegativeText(getString(R.string.common_no_thanks))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        // Only accepting here marks the hint as shown; declining leaves it
                        // unmarked.
                        presenter.markHintShown();
                        EventTracker.getPrimaryTracker().logEvent("rate_dialog_click_sure");
                        MarketUtils.openMarket("com.vellalia.clean.security.boost");
                    }
                })
                .show(this);
    }

    private void showFeedbackDialog() {
        DialogFactory.create(6)
                .setIcon(R.mipmap.common_feedback_icon)
                .setTitle(getString(R.string.feedback_title))
                .setMessage(getString(R.string.feedback_content))
                .setPositiveText(getString(R.string.common_ok_sure))
                .setNegativeText(getString(R.string.common_no_thanks))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        // Same mail path as the drawer's feedback entry.
                        AppPackageUtils.sendFeedbackMail();
                    }
                })
                .show(this);
    }

    private void showWifiAutoScanDialog() {
        EventTracker.getPrimaryTracker().logEvent("wifi_auto_strange_dialog_show");
        // Not cancelable; OK dismisses it and turns Wi-Fi boost on through the presenter.
        DialogFactory.create(0)
                .setCancelable(false)
                .setIcon(R.mipmap.dialog_wifi_icon)
                .setTitle(getString(R.string.wifi_auto_scan_dialog_title))
                .setMessage(getString(R.string.wifi_auto_scan_dialog_des))
                .setPositiveText(getString(R.string.common_dialog_ok))
                .setNegativeText(getString(R.string.common_dialog_cancel))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        dialog.dismiss();
                        EventTracker.getPrimaryTracker().logEvent("wifi_auto_strange_dialog_click");
                        presenter.setWifiBoostEnabled(true);
                    }
                })
                .show(this);
    }

    private void showFloatBallDialog() {
        DialogFactory.create(11)
                .setTitle(getString(R.string.float_ball_levitation_sphere))
                .setIcon(R.mipmap.dialog_float_ball_icon)
                .setMessage(getString(R.string.float_ball_monitor_memory_status))
                .setPositiveText(getString(R.string.common_create))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        EventTracker.getPrimaryTracker().logEvent("float_ball_create_dialog_click");
                        EventTracker.getAppsFlyerTracker().logEvent("悬浮球弹窗点击创建");
                        // Records that the offer was accepted, starts the floating ball service
                        // and leaves the main screen.
                        presenter.setFloatBallLaunchShown(true);
                        BallWindowService.start(MainActivity.this);
                        MainActivity.this.finish();
                    }
                })
                .show(this);
    }

    public void showExitJunkDialog() {
        EventTracker.getPrimaryTracker().logEvent("main_exit_junk_dialog_show");
        // The scan flag is set before the dialog appears; finish clears it again, so it remains
        // set only if the user picks clean.
        presenter.setScanNeeded(true);
        // The cleanable size is formatted into readable text and passed to the dialog as its tag.
        String size = FormatUtils.formatSize(presenter.getCleanableSize());
        DialogFactory.create(12)
                .setTag((Object) size)
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        EventTracker.getPrimaryTracker().logEvent("main_exit_junk_dialog_clean_click");
                        // Clean opens the clean screen and keeps this activity; the other choice
                        // dismisses the dialog and finishes.
                        CleanActivity.start(MainActivity.this);
                        dialog.dismiss();
                    }
                })
                .setItemListener(new DialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        MainActivity.this.finish();
                    }
                })
                .show(this);
    }
}
