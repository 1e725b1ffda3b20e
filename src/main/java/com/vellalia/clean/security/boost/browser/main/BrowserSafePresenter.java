/*
 * Presenter for the safe-browser search screen, sitting between a view and three data sources and
 * mostly forwarding getters and setters to RemoteApi. The constructor registers itself with the
 * view through onResult. onStart pushes the header rows, the hot-word state and three visibility
 * flags to the view, and onStop clears the composite subscription. updateState chooses which view
 * calls to make from whether hot words exist and from two flags.
 */
package com.vellalia.clean.security.boost.browser.main;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.browser.RemoteApi;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.search.HotWordGroups;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;

public class BrowserSafePresenter implements SearchContract.SearchPresenter {
    private RemoteApi browserSource;
    private AppConfig configSource;
    private AppLockSettings homeSource;
    private SearchContract.SearchView view;
    private rx.subscriptions.CompositeSubscription disposables;

    public BrowserSafePresenter(RemoteApi browserSource,
                                AppConfig configSource,
                                AppLockSettings homeSource,
                                SearchContract.SearchView view) {
        this.browserSource = browserSource;
        this.configSource = configSource;
        this.homeSource = homeSource;
        this.view = view;
        this.view.onResult(this);
        disposables = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onStart() {
        showHeader();
        // The initial state passes both flags as false, which takes the non-site-check branch of
        // updateState.
        updateState(false, false);
        showMode1();
        showMode2();
        showMode3();
    }

    @Override
    public void onStop() {
        disposables.clear();
    }

    @Override
    public boolean isHotWordShown() {
        return browserSource.isPremium();
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        browserSource.setReportEnabled(enabled);
    }

    @Override
    public boolean isSearchFocused() {
        return browserSource.isUpdateDue();
    }

    @Override
    public void setEnableShown(boolean enabled) {
        browserSource.setAdEnabled(enabled);
    }

    /**
     * Fetches the token on every call and passes it to buildQuery with the flag and the text, so
     * each URL uses the source's current token.
     */
    @Override
    public String buildSearchUrl(boolean isKeyWord, String content) {
        String secret = browserSource.getToken();
        return browserSource.buildQuery(isKeyWord, secret, content);
    }

    @Override
    public String getKeyword(HotWord hotWord) {
        return browserSource.buildUrl(browserSource.getChannel(), hotWord);
    }

    @Override
    public void setContentShown(boolean shown) {
        browserSource.setDebugMode(shown);
    }

    /**
     * True when no memo answer is stored; TextUtils.isEmpty treats null and an empty string the
     * same way.
     */
    @Override
    public boolean isNotificationEnabled() {
        return TextUtils.isEmpty(homeSource.getMemoAnswer());
    }

    private void showHeader() {
        view.showHotWordRows(browserSource.getConfigItemGroups());
    }

    /**
     * When hot words are present and siteCheckEnabled is false, it shows loading, the enable
     * control and the hot words, then calls showData. When siteCheckEnabled is true with cached
     * data, it only makes the hot words visible and calls showCachedData. When it is true without
     * cache, it turns on loading and the enable control and calls showUpdatedData. With no hot
     * words, the work moves to updateEmptyState.
     */
    public void updateState(boolean siteCheckEnabled, boolean isCacheData) {
        HotWordGroups hotWordGroups = browserSource.getAppConfig();
        if (hotWordGroups.getHotWords().size() > 0) {
            if (siteCheckEnabled) {
                if (isCacheData) {
                    view.setHotWordVisible(true);
                    view.showCachedData(hotWordGroups);
                } else {
                    view.setLoading(true);
                    view.setEnableVisible(true);
                    view.showUpdatedData(hotWordGroups);
                }
            } else {
                view.setLoading(true);
                view.setEnableVisible(true);
                view.setHotWordVisible(true);
                view.showData(hotWordGroups);
            }
        } else {
            updateEmptyState(siteCheckEnabled, isCacheData);
        }
    }

    /**
     * Without site check, all three indicators are hidden. With site check and cached data, only
     * the hot words are hidden. With site check and fresh data, loading and the enable control are
     * hidden and hot-word visibility is left as it was.
     */
    private void updateEmptyState(boolean siteCheckEnabled, boolean isCacheData) {
        if (siteCheckEnabled) {
            applyState(isCacheData);
        } else {
            resetState();
        }
    }

    private void resetState() {
        view.setLoading(false);
        view.setEnableVisible(false);
        view.setHotWordVisible(false);
    }

    private void applyState(boolean isCacheData) {
        if (isCacheData) {
            view.setHotWordVisible(false);
        } else {
            view.setLoading(false);
            view.setEnableVisible(false);
        }
    }

    private void showMode1() {
        view.setSearchIconVisible(browserSource.getVersion());
    }

    private void showMode2() {
        boolean premium = browserSource.isPremium();
        view.setContentVisible(premium);
    }

    private void showMode3() {
        boolean firstLaunch = browserSource.isFirstLaunch();
        view.setSearchBarVisible(firstLaunch);
    }
}
