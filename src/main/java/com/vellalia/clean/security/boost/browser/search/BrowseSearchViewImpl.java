/*
 * Implements the search view by handing storage and query work to a SearchRepositoryImpl, reading
 * one value from AppLockSettings, and reporting events to the presenter. The constructor registers
 * the instance with the presenter. onStart pushes the repository version to the presenter, and
 * onStop cancels pending bookmark work. A local loading flag makes startSearch and stopSearch
 * notify the presenter only when the state actually flips.
 */
package com.vellalia.clean.security.boost.browser.search;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

public class BrowseSearchViewImpl implements BrowseSearchContract.BrowseSearchView {
  private rx.subscriptions.CompositeSubscription disposables;
  private boolean loading;
  private BrowseSearchContract.BrowseSearchPresenter presenter;
  private SearchRepositoryImpl repository;
  private AppConfig configSource;
  private AppLockSettings historyStore;

  public BrowseSearchViewImpl(
          SearchRepositoryImpl repository,
          AppConfig configSource,
          AppLockSettings historyStore,
          BrowseSearchContract.BrowseSearchPresenter presenter) {
    this.repository = com.google.common.base.Preconditions.checkNotNull(repository);
    this.configSource = com.google.common.base.Preconditions.checkNotNull(configSource);
    this.historyStore = com.google.common.base.Preconditions.checkNotNull(historyStore);
    this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);

    // Created before the presenter receives this instance, so any call the presenter makes back
    // during onResult already finds a subscription container and non-null collaborators.
    disposables = new rx.subscriptions.CompositeSubscription();

    this.presenter.onResult(this);
  }

  @Override
  public void onStart() {
    notifyPresenter();
  }

  @Override
  public void onStop() {
    // clear unsubscribes pending work but keeps the container usable, so bookmarks added after a
    // later onStart still work. A bookmark save cut off here never triggers onViewReady.
    disposables.clear();
  }

  @Override
  public boolean isSafeSearchEnabled() {
    return repository.isPremium();
  }

  @Override
  public void setSafeSearchEnabled(boolean enabled) {
    repository.setReportEnabled(enabled);
  }

  @Override
  public boolean canGoBack() {
    return repository.isUpdateDue();
  }

  @Override
  public void setProgressVisible(boolean visible) {
    repository.setAdEnabled(visible);
  }

  @Override
  public void addBookmark(String text, String query, boolean restore) {
    // The repository call runs on the computation scheduler and its result arrives on the main
    // thread. There onSearchDone ignores the returned id and only calls the presenter's
    // onViewReady.
    disposables.add(repository
            .addBrowseBookmark(text, query, restore)
            .subscribeOn(SchedulerProviderImpl.getInstance().computation())
            .observeOn(SchedulerProviderImpl.getInstance().mainThread())
            .subscribe(it -> onSearchDone(it)));
  }

  private void onSearchDone(String id) {
    presenter.onViewReady();
  }

  @Override
  public void saveUrl(String text) {
    repository.removeBrowseBookmark(text);
  }

  public void updateSearchState() {
    repository.recordSearchClickHomeTime();
  }

  @Override
  public void clearHistory() {
    repository.clearSearchClickHomeTime();
  }

  @Override
  public Long getLastRecordId() {
    return repository.getSearchClickHomeTime();
  }

  @Override
  public boolean isSearchUrlEmpty() {
    // TextUtils.isEmpty treats both null and an empty string as empty.
    return TextUtils.isEmpty(historyStore.getMemoAnswer());
  }

  @Override
  public String buildSearchUrl(boolean encode, String query) {
    String key = repository.getToken();
    return repository.buildQuery(encode, key, query);
  }

  @Override
  public boolean isBookmarked(String url) {
    return repository.isBrowseBookmarked(url);
  }

  private void notifyPresenter() {
    presenter.onProgressChanged3(repository.getVersion());
  }

  @Override
  public boolean isLoading() {
    return loading;
  }

  @Override
  public void setLoading(boolean isLoading) {
    loading = isLoading;
  }

  @Override
  public void startSearch() {
    // The guard makes repeated calls no-ops, so two startSearch calls in a row notify
    // onStartSearch once. setLoading changes the same flag without any notification.
    if (!loading) {
      loading = true;
      presenter.onStartSearch();
    }
  }

  @Override
  public void stopSearch() {
    if (loading) {
      loading = false;
      presenter.onStopSearch();
    }
  }
}
