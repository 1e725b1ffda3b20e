/*
 * Runs the safe-browser screen. `start` builds an intent with a launcher flag and a notice flag,
 * and `initData` reads them back. It then attaches a search fragment and a history-clean fragment
 * in two containers, or reuses them after recreation, and wires a `BrowserSafePresenter` to the
 * search fragment. Fragments get the first chance at a back press. If none takes it, web storage
 * is wiped once and a circular reveal plays from the content container to the clean container, and
 * its end starts the clean fragment's explosion. `finish` returns to `MainActivity` in launcher
 * mode, and `onDestroy` reports the clean only when one ran.
 */
package com.vellalia.clean.security.boost.browser.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.browser.historyCleanAnimation.HistoryCleanFragment;
import com.vellalia.clean.security.boost.browser.historyCleanAnimation.circleAnimation.CircleRevealAnimator;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.util.CustomToast;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.tencent.smtt.sdk.WebStorage;

public class BrowserSafeActivity extends BaseActivity implements CircleRevealAnimator.OnAnimationFinishedListener {

	private BrowserSafeFragment safeFragment;

	/**
	 * Set on the first accepted back press and never cleared, so the wipe and animation run once;
	 * `onDestroy` also reads it to decide whether to report the clean.
	 */
	private boolean backPressed;

	private HistoryCleanFragment historyCleanFragment;
	/**
	 * Defaults to true, like the extra's default in both readers, so an intent without the flag
	 * still returns to `MainActivity` on finish.
	 */
	private boolean launcherMode = true;
	/**
	 * True when launched from a notice; passed into the fragment's arguments so it opens the
	 * search layout at once.
	 */
	private boolean startNotify;

	public static void start(Context context, boolean fromLauncher, boolean fromNotice) {
		Intent intent = new Intent(context, BrowserSafeActivity.class);
		intent.putExtra("EXTRA_START_NOTIFY", fromNotice);
		intent.putExtra("EXTRA_LAUNCHER", fromLauncher);
		// Starting an activity from a non-activity context needs `FLAG_ACTIVITY_NEW_TASK`,
		// otherwise `startActivity` throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (fromLauncher) {
			EventTracker.getPrimaryTracker().logEvent("safe_brower_shortcut_click");
			EventTracker.getAppsFlyerTracker().logEvent("点击安全浏览快捷方式");
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads both flags for an instance that is already running. A notice intent opens
		// search on the attached fragment instead of creating a new one.
		if (intent != null) {
			startNotify = intent.getBooleanExtra("EXTRA_START_NOTIFY", false);
			launcherMode = intent.getBooleanExtra("EXTRA_LAUNCHER", true);
			if (safeFragment != null && startNotify) {
				safeFragment.showSearch();
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.browser_safe_activity;
	}

	@Override
	protected int getStatusBarColor() {
		return R.color.browser_safe_status_bar_color;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			startNotify = intent.getBooleanExtra("EXTRA_START_NOTIFY", false);
			launcherMode = intent.getBooleanExtra("EXTRA_LAUNCHER", true);
		}
		// Looking the fragment up by container id first makes a recreated activity reuse the
		// restored fragment instead of stacking a second one.
		historyCleanFragment = (HistoryCleanFragment) getSupportFragmentManager().findFragmentById(R.id.browser_finish_fragment);
		if (historyCleanFragment == null) {
			historyCleanFragment = new HistoryCleanFragment();
			FragmentUtils.addFragment(getSupportFragmentManager(), historyCleanFragment, R.id.browser_finish_fragment);
		}

		safeFragment = (BrowserSafeFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
		if (safeFragment == null) {
			// `newInstance` runs only when no fragment exists yet, so after recreation the
			// restored fragment keeps its original `startNotify` argument.
			safeFragment = BrowserSafeFragment.newInstance(startNotify);
			FragmentUtils.addFragment(getSupportFragmentManager(), safeFragment, R.id.common_content_layout);
		}

		// The presenter is not kept in a field; the fragment's presenter reference is set only
		// through its `onResult` callback.
		new BrowserSafePresenter(
				new SearchRepositoryImpl(this),
				new ConfigSourceImpl(this),
				new AppLockStore(this),
				safeFragment);
	}

	@Override
	public void onBackPressed() {
		// `handleBackPress` returns true when a fragment consumed the press; the search fragment
		// does so while its search layout is shown, so that back press only closes search.
		if (!com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this)) {
			if (isNotRapidClick() && !backPressed) {
				backPressed = true;

				// Clear stored web data, then leave through the clean animation
				WebStorage.getInstance().deleteAllData();

				playCleanAnimation();
			}
		}
	}

	@Override
	public void finish() {
		// Starting `MainActivity` before `super.finish()` sends shortcut users to the main screen
		// instead of out of the app; a notice-only launch without the flag behaves the same.
		if (launcherMode) {
			MainActivity.start(this);
		}

		super.finish();
	}

	public void playCleanAnimation() {
		// Reveals from the content container (source) toward the clean-fragment container
		// (target); this activity is the listener that gets `onFinished`.
		CircleRevealAnimator animator = new CircleRevealAnimator();
		animator.setActivity((Activity) this)
				.setSourceView(findViewById(R.id.common_content_layout))
				.setTargetView(findViewById(R.id.browser_finish_fragment))
				.start();
		animator.setOnAnimationFinishedListener(this);
	}

	@Override
	public void onFinished() {

		// `isDestroyed` exists only from API 17, so older devices fall back to `isFinishing`;
		// either way the explosion is skipped on an activity that is already gone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !isDestroyed() : !isFinishing()) {
			if (historyCleanFragment != null) {
				historyCleanFragment.startExplosion();
				EventTracker.getPrimaryTracker().logEvent("safe_browser_back");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Only a destroy after the back-press clean reports it; a recreation wiped nothing.
		if (backPressed) {
			CustomToast.create().showMessage(getResources().getString(R.string.browse_data_cleaned));
			// Posted only together with the toast, so it marks a close caused by the clean and not
			// a plain recreation.
			EventCenter.getInstance().post("finish_browse_safe_activity");
		}
		super.onDestroy();
	}
}
