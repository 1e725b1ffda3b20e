/*
 * Base for screens that end a task with a result page. initSources creates every data and ad
 * source and wraps them in a FinishDataManager held as presenter. When the FinishNavigator
 * callback delivers a model, showFinishPage lays a full-screen container over the activity
 * content, puts a FinishFragment in it, and wires the fragment to the sources through a
 * FinishViewImpl. The ad source is released on destroy, and the other navigator callbacks do
 * nothing here.
 */
package com.vellalia.clean.security.boost.base;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.finish.FinishFragment;
import com.vellalia.clean.security.boost.finish.FinishNavigator;
import com.vellalia.clean.security.boost.finish.FinishViewImpl;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.browser.RemoteApi;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.chargesource.ChargeMonitor;
import com.vellalia.clean.security.boost.source.chargesource.BatterySaverMonitor;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.finishsource.FinishPresenter;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.prefs.AppPrefs;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.temperature.BoostController;
import com.vellalia.clean.security.boost.source.temperature.BoostControllerImpl;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.quick.android.notifylibrary.manager.NotifyManager;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.data.NotifyHelper;

public abstract class BaseFinishActivity extends BaseActivity2 implements FinishNavigator {

    /**
     * Set only by initSources, so it is null until that runs.
     */
    protected FinishModelSource presenter;
    protected AppConfig configSource;
    protected RemoteApi cacheSource;
    protected GeneralSettings processSource;
    protected MemorySource memorySource;
    protected NotifyCounterSource notifyPrimary;
    protected NotifyCounterSource notifySecondary;
    protected AppPrefs lockSource;
    protected BoostController scanSource;
    protected ChargeMonitor chargeSource;
    protected MemoryBoostService historySource;
    protected CleanManager cleanSource;
    protected AdController adSource;

    /**
     * temp only picks which FinishDataManager constructor is used. All twelve sources are created
     * either way, so fields not passed to the manager still serve showFinishPage. Each call
     * replaces the previous source objects.
     */
    protected void initSources(boolean temp) {
        configSource = new ConfigSourceImpl(BaseFinishActivity.this);
        cacheSource = new SearchRepositoryImpl(BaseFinishActivity.this);
        processSource = new GeneralSettingsStore(BaseFinishActivity.this);
        memorySource = new MemorySource2(BaseFinishActivity.this);
        notifyPrimary = new NotifyHelper(BaseFinishActivity.this);
        notifySecondary = new NotifyManager(BaseFinishActivity.this);
        lockSource = new TrayAppPrefs(BaseFinishActivity.this);
        historySource = new MemoryBoostServiceImpl(BaseFinishActivity.this);
        scanSource = new BoostControllerImpl(BaseFinishActivity.this);
        chargeSource = new BatterySaverMonitor(BaseFinishActivity.this);
        cleanSource = new CleanManagerImpl(BaseFinishActivity.this);
        adSource = new AdControllerImpl(BaseFinishActivity.this);

        // A manager built with temp false holds no history, charge or clean source. Calls that
        // read them, such as getSelectionType, need the temp true manager.
        if (temp) {
            // This argument order matches the constructor that takes the history, charge and clean
            // sources and null-checks them. memorySource and adSource are stored there without a
            // check.
            presenter = new FinishDataManager(configSource, cacheSource, processSource, memorySource, historySource, scanSource, chargeSource, cleanSource, adSource);
        } else {
            // Matches the constructor that takes the two notify counters and lockSource. Every
            // source here except adSource is null-checked.
            presenter = new FinishDataManager(configSource, cacheSource, processSource, memorySource, scanSource, notifyPrimary, notifySecondary, lockSource, adSource);
        }
    }

    @Override
    public void showFinishModel(FinishModel model) {
        // A null model shows nothing, so no container is added.
        if (model != null) {
            showFinishPage(model);
        }
    }

    public void showFinishPage(FinishModel model) {
        // android.R.id.content is the frame that holds the activity's layout, so adding to it lays
        // the finish page over the current screen instead of replacing it.
        ViewGroup parentView = (ViewGroup) findViewById(android.R.id.content);

        // Inflated without a parent, so the layout params come from the addView call below.
        ViewGroup view = (ViewGroup) View.inflate(this, R.layout.base_finish_parent_layout, null);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On API 19 the page is shifted down below the status bar
        if (Build.VERSION.SDK_INT == 19) {
            ((FrameLayout.LayoutParams) params).topMargin = AppPackageUtils.getStatusBarHeight(this);
        }
        parentView.addView(view, params);

        // After recreation the fragment manager may already hold a FinishFragment in this
        // container. Reusing it avoids adding a second copy.
        FinishFragment fragment = (FinishFragment) getSupportFragmentManager().findFragmentById(R.id.end_page_base_end_parent_layout);
        if (fragment == null) {
            fragment = FinishFragment.newInstance(model);
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.end_page_base_end_parent_layout);
        }
        // The presenter and view are built fresh on each call, and no reference to them is kept
        // here. FinishViewImpl reads the fields set by initSources, which are null if that has not
        // run, and it gets a new AppLockStore rather than statSource.
        FinishPresenter finishData = new FinishPresenter(this);
        new FinishViewImpl(finishData, processSource, new AppLockStore(BaseFinishActivity.this), memorySource, cacheSource, notifyPrimary, notifySecondary, lockSource, configSource, adSource, fragment, SchedulerProviderImpl.getInstance());
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showMessageWithTitle(String message, String title) {

    }

    @Override
    public void close() {

    }

    @Override
    public void onItemClick(ScanResult result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adSource is null when initSources never ran, hence the check.
        if (adSource != null) {
            adSource.release();
        }
    }
}
