/*
 * Base for the end-of-scan pages. initSources builds every data source with this activity as
 * context and creates a FinishDataManager from one of two source sets. showFinishPage adds a
 * FinishFragment and onItemClick adds a ScanResultFragment, each in a full-screen layer placed
 * over android.R.id.content and wired to an object that receives the shared sources. Subclasses
 * must call initSources before either method, since both pass these fields on directly. The ad
 * controller is released in onDestroy.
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
import com.vellalia.clean.security.boost.scanresult.ScanResultFragment;
import com.vellalia.clean.security.boost.scanresult.ScanResultPresenterImpl;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.browser.RemoteApi;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.chargesource.BatterySaverMonitor;
import com.vellalia.clean.security.boost.source.chargesource.ChargeMonitor;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.finishsource.FinishPresenter;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.prefs.AppPrefs;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.temperature.BoostController;
import com.vellalia.clean.security.boost.source.temperature.BoostControllerImpl;
import com.vellalia.clean.security.boost.source.trust.TrustStoreImpl;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.data.NotifyHelper;
import com.quick.android.notifylibrary.manager.NotifyManager;

public abstract class BaseEndActivity extends BaseActivity implements FinishNavigator
{
	/**
	 * Shared sources set by initSources; they stay null until it runs.
	 */
	protected AppConfig configSource;
	protected RemoteApi cacheSource;
	protected GeneralSettings processSource;
	protected MemorySource memorySource;
	protected NotifyCounterSource notifyPrimary;
	protected NotifyCounterSource notifySecondary;
	protected AppPrefs jobSource;
	protected BoostController boostSource;
	protected ChargeMonitor chargeSource;
	protected MemoryBoostService ramSource;
	protected CleanManager cleanSource;
	protected AdController appSource;
	protected FinishFragment finishFragment;
	protected FinishModelSource presenter;
	
	protected void initSources(boolean useBatterySaver)
	{
		configSource = new ConfigSourceImpl(this);
		cacheSource = new SearchRepositoryImpl(this);
		processSource = new GeneralSettingsStore(this);
		memorySource = new MemorySource2(this);
		notifyPrimary = new NotifyHelper(this);
		notifySecondary = new NotifyManager(this);
		jobSource = new TrayAppPrefs(this);
		ramSource = new MemoryBoostServiceImpl(this);
		boostSource = new BoostControllerImpl(this);
		chargeSource = new BatterySaverMonitor(this);
		cleanSource = new CleanManagerImpl(this);
		appSource = new AdControllerImpl(this);
		// In battery-saver mode on the first showing of the one-key scan end page, the manager
		// gets the RAM, charge and clean sources. Otherwise it gets the two notification sources
		// and the prefs instead.
		if (useBatterySaver && jobSource.isFirstShowOneKeyScanEndPage())
		{
			presenter = new FinishDataManager(configSource, cacheSource, processSource, memorySource, ramSource, boostSource, chargeSource, cleanSource, appSource);
		}
		else
		{
			presenter = new FinishDataManager(configSource, cacheSource, processSource, memorySource, boostSource, notifyPrimary, notifySecondary, jobSource, appSource);
		}
	}
	
	@Override
	protected int getStatusBarColor()
	{
		return R.color.common_end_page_status_bar_color;
	}
	
	/**
	 * FinishNavigator callbacks with no behavior here; subclasses can override them.
	 */
	@Override
	public void close()
	{
	
	}
	
	@Override
	public void showMessage(String message)
	{
	
	}
	
	@Override
	public void showMessageWithTitle(String title, String message)
	{
	
	}
	
	/**
	 * 此方法用于展示末页列表项点击进入其详情页.
	 */
	@Override
	public void onItemClick(ScanResult scanResult)
	{
		ViewGroup itemPaer = (ViewGroup) findViewById(android.R.id.content);
		// Each call inflates a new container and adds it on top of the activity content, and the
		// fragment goes into that container.
		ViewGroup currentParentLayout = (ViewGroup) View.inflate(this, R.layout.scan_result_base_end_parent_layout, null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Only on API 19 exactly, the layer is pushed down by the height of the status bar.
		if (Build.VERSION.SDK_INT == 19)
		{
			layoutParams.topMargin = AppPackageUtils.getStatusBarHeight(this);
		}
		itemPaer.addView(currentParentLayout, layoutParams);
		// A ScanResultFragment already in that container is reused; a new one is added only when
		// none is found.
		ScanResultFragment front2Fragment = (ScanResultFragment) getSupportFragmentManager().findFragmentById(R.id.scan_result_base_end_parent_layout);
		if (front2Fragment == null)
		{
			front2Fragment = ScanResultFragment.newInstance();
			FragmentUtils.addFragment(getSupportFragmentManager(), front2Fragment, R.id.scan_result_base_end_parent_layout);
		}
		TrustStoreImpl trustStore = new TrustStoreImpl(this);
		// The presenter receives the fragment, the clicked result and the shared sources; this
		// activity keeps no reference to it.
		new ScanResultPresenterImpl(memorySource, ramSource, processSource, configSource,
				trustStore, scanResult, front2Fragment, SchedulerProviderImpl.getInstance());
	}
	
	@Override
	public void showFinishModel(FinishModel model)
	{
		// A null model shows nothing.
		if (model != null)
			showFinishPage(model);
	}
	
	public void showFinishPage(FinishModel model)
	{
		ViewGroup itemPaer = (ViewGroup) findViewById(android.R.id.content);
		ViewGroup currentParentLayout = (ViewGroup) View.inflate(this, R.layout.base_finish_parent_layout, null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (Build.VERSION.SDK_INT == 19)
		{
			layoutParams.topMargin = AppPackageUtils.getStatusBarHeight(this);
		}
		itemPaer.addView(currentParentLayout, layoutParams);
		// The model reaches only a newly created fragment. A FinishFragment that is already
		// attached keeps the model it was built with.
		finishFragment = (FinishFragment) getSupportFragmentManager().findFragmentById(R.id.end_page_base_end_parent_layout);
		if (finishFragment == null)
		{
			finishFragment = FinishFragment.newInstance(model);
			FragmentUtils.addFragment(getSupportFragmentManager(), finishFragment, R.id.end_page_base_end_parent_layout);
		}
		// FinishViewImpl gets a FinishPresenter for this activity plus the same shared sources,
		// and no reference to it is kept here.
		new FinishViewImpl(new FinishPresenter(this), processSource, new AppLockStore(this),
				memorySource, cacheSource, notifyPrimary, notifySecondary, jobSource, configSource, appSource, finishFragment, SchedulerProviderImpl.getInstance());
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The null check covers activities destroyed before initSources ran.
		if (appSource != null)
			appSource.release();
	}

}
