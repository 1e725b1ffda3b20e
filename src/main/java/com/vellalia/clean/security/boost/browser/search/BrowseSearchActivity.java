/*
 * Hosts the safe-browser search screen: a search fragment and a fragment that plays the
 * history-clean animation, both wired to a BrowseSearchViewImpl. initData reads the launch intent
 * and turns an incoming data URI into a SuggestionItem. onNewIntent repeats that logic for later
 * intents and feeds the result to the existing search fragment. The activity also observes
 * CleanNotifier: a FlagPair notification sets cleaned, refreshes the search state and shows a
 * toast, and the next onResume checks session expiry and resets the flag. fromLauncher and
 * fromNewIntent together decide in finish whether MainActivity opens on the way out.
 */
package com.vellalia.clean.security.boost.browser.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.browser.historyCleanAnimation.HistoryCleanFragment;
import com.vellalia.clean.security.boost.browser.historyCleanAnimation.circleAnimation.CircleRevealAnimator;
import com.vellalia.clean.security.boost.browser.main.BrowserSafeActivity;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.receiver.CleanNotifier;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.state.FlagPair;
import com.vellalia.clean.security.boost.util.CustomToast;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.Observable;
import java.util.Observer;

public class BrowseSearchActivity extends BaseActivity
        implements CircleRevealAnimator.OnAnimationFinishedListener, Observer {
    private BrowseSearchFragment searchFragment;
    private SuggestionItem searchContent;
    /**
     * Defaults to true, matching the default used when the launcher extra is missing.
     */
    private boolean fromLauncher = true;
    /**
     * Set only in onNewIntent and never cleared; together with fromLauncher it makes finish open
     * MainActivity.
     */
    private boolean fromNewIntent;
    private boolean verifyPassword;
    private boolean cleaned;
    private BrowseSearchViewImpl presenter;
    private HistoryCleanFragment historyCleanFragment;

    /**
     * The extras written here use the same keys that initData and onNewIntent read back.
     */
    public static void start(Context context, SuggestionItem suggestionItem,
                             boolean fromLauncher, boolean verifyPassword) {
        Intent intent = new Intent(context, BrowseSearchActivity.class);
        // Starting an activity from a context that is not an Activity requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("EXTRA_LAUNCHER", fromLauncher);
        intent.putExtra("SEARCH_CONTENT", suggestionItem);
        intent.putExtra("EXTRA_IS_VERIFY_PASSWORD", verifyPassword);
        context.startActivity(intent);
    }

    public static void start(Context context, SuggestionItem suggestionItem, boolean fromLauncher) {
        start(context, suggestionItem, fromLauncher, false);
    }

    /**
     * Carries no extras or data, so initData uses the defaults: fromLauncher is true and there is
     * no URI. That redirects to BrowserSafeActivity and finishes this activity unless
     * fromNewIntent is already set.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(context, BrowseSearchActivity.class);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        fromNewIntent = true;
        fromLauncher = intent.getBooleanExtra("EXTRA_LAUNCHER", true);
        verifyPassword = intent.getBooleanExtra("EXTRA_IS_VERIFY_PASSWORD", false);
        searchContent = (SuggestionItem) intent.getSerializableExtra("SEARCH_CONTENT");
        Uri uri = intent.getData();
        // Without a search fragment nothing below runs, though the fields above are still updated.
        if (searchFragment != null) {
            if (uri != null) {
                // Any URI other than this fixed one becomes a plain URL suggestion whose title and
                // URL are both the URI string. It also clears fromLauncher, so finish will not
                // open MainActivity. The fixed URL instead logs an event and closes the activity.
                if (!uri.toString().equals("http://www.baidu.com/")) {
                    SuggestionItem item = new SuggestionItem();
                    item.setTitle(uri.toString());
                    item.setUrl(uri.toString());
                    item.setHotWord(false);

                    searchContent = item;
                    fromLauncher = false;
                    verifyPassword = false;

                    searchFragment.loadContent(searchContent);
                } else {
                    EventTracker.getPrimaryTracker().logEvent("default_browser_success");

                    finish();
                }
            } else {
                // With no URI, only non-launcher intents reload content; a launcher intent keeps
                // the current page.
                if (!fromLauncher) {
                    searchFragment.loadContent(searchContent);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browse_search_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Any failure while setting hardware acceleration is swallowed so window setup
            // continues.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
        // Registered here and removed again in onDestroy.
        CleanNotifier.getInstance(this).addObserver(this);
        Intent intent = getIntent();
        if (intent != null) {
            searchContent = (SuggestionItem) intent.getSerializableExtra(
                    "SEARCH_CONTENT");
            fromLauncher = intent.getBooleanExtra("EXTRA_LAUNCHER", true);
            verifyPassword = intent.getBooleanExtra("EXTRA_IS_VERIFY_PASSWORD", false);
            Uri uri = intent.getData();
            if (uri != null) {
                if (!uri.toString().equals("http://www.baidu.com/")) {
                    SuggestionItem item = new SuggestionItem();
                    item.setTitle(uri.toString());
                    item.setUrl(uri.toString());
                    item.setHotWord(false);

                    searchContent = item;
                    fromLauncher = false;
                    verifyPassword = false;
                } else {
                    EventTracker.getPrimaryTracker().logEvent("default_browser_success");
                    // finish does not return from initData, so the fragments and the presenter
                    // below are still set up.
                    finish();
                }
            } else {
                // A plain launcher start with no URI is redirected to BrowserSafeActivity.
                if (fromLauncher && !fromNewIntent) {
                    BrowserSafeActivity.start(this, true, false);
                    finish();
                }
            }

            SearchRepositoryImpl homeSourceImpl = new SearchRepositoryImpl(this);
            ConfigSourceImpl configSourceImpl = new ConfigSourceImpl(this);


            // Existing fragments are looked up first, so a recreated activity reuses the restored
            // instances instead of adding duplicates. A reused search fragment keeps its original
            // arguments rather than the current searchContent.
            historyCleanFragment = (HistoryCleanFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fm_history_clean);
            if (historyCleanFragment == null) {
                historyCleanFragment = new HistoryCleanFragment();
                FragmentUtils.addFragment(getSupportFragmentManager(),
                        historyCleanFragment, R.id.fm_history_clean);
            }

            searchFragment = (BrowseSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fm_browse_search);
            if (searchFragment == null) {
                searchFragment = BrowseSearchFragment.newInstance(searchContent, verifyPassword);
                FragmentUtils.addFragment(getSupportFragmentManager(), searchFragment, R.id.fm_browse_search);
            }

            // The presenter and the fragment are linked both ways: the presenter gets the fragment
            // as its view, and the fragment receives the presenter through onResult.
            presenter = new BrowseSearchViewImpl(homeSourceImpl, configSourceImpl,
                    new AppLockStore(this), searchFragment);
            searchFragment.onResult(presenter);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Opens MainActivity only when this activity was reached through onNewIntent with
        // fromLauncher still true, e.g. a launcher re-entry. URL intents clear fromLauncher and
        // skip it.
        if (fromLauncher && fromNewIntent) {
            MainActivity.start(this);
        }

        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs the expiry check once per clean notification, then clears the flag so later resumes
        // skip it and update can react to the next notification.
        if (cleaned) {
            searchFragment.checkSessionExpiry();
        }
        cleaned = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CleanNotifier.getInstance(this).deleteObserver(this);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.browser_safe_status_bar_color;
    }

    public void startCircleAnimation() {
        CircleRevealAnimator animator = new CircleRevealAnimator();
        animator.setActivity(this)
                .setSourceView(findViewById(R.id.fm_browse_search))
                .setTargetView(findViewById(R.id.fm_history_clean))
                .start();
        animator.setOnAnimationFinishedListener(this);
    }


    @Override
    public void onFinished() {
        // isDestroyed exists only from API 17, so older versions fall back to isFinishing before
        // starting the explosion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isDestroyed() && historyCleanFragment != null) {
                historyCleanFragment.startExplosion();
            }

        } else {
            if (!isFinishing() && historyCleanFragment != null) {
                historyCleanFragment.startExplosion();
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cleaned guard means repeated FlagPair notifications before the next resume produce
        // only one state update and one toast.
        if ((arg instanceof FlagPair) && !cleaned) {
            cleaned = true;

            presenter.updateSearchState();

            CustomToast.create().showMessage(getString(R.string.browse_clean_data_one_minue));
            EventTracker.getPrimaryTracker().logEvent("safe_browser_quit");
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments get the back press first; the default behaviour runs only when the helper
        // returns false.
        if (!com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
