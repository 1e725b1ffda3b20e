/*
 * Pairs a browser search view with its presenter. The view side exposes browsing state, bookmark,
 * URL and loading operations. The presenter receives the view through the ValueCallback it
 * extends, and is told when the view is ready, when progress changes, and when a search starts or
 * stops.
 */
package com.vellalia.clean.security.boost.browser.search;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public interface BrowseSearchContract {
  interface BrowseSearchView extends StartStopCallback {
    boolean isSearchUrlEmpty();

    boolean canGoBack();

    void saveUrl(String url);

    void clearHistory();

    boolean isSafeSearchEnabled();

    void setSafeSearchEnabled(boolean enabled);

    void setProgressVisible(boolean visible);

    void addBookmark(String title, String url, boolean query);

    void startSearch();

    void stopSearch();

    String buildSearchUrl(boolean isHttps, String search_web);

    boolean isBookmarked(String url);

    void setLoading(boolean isLoading);

    boolean isLoading();

    Long getLastRecordId();
  }

  interface BrowseSearchPresenter extends ValueCallback<BrowseSearchView> {

    void onViewReady();

    void onProgressChanged3(int progress);

    void onStartSearch();

    void onStopSearch();
  }
}
