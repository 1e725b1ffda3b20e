package com.vellalia.clean.security.boost.memory;

import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that scans and cleans the running processes and shows the freed memory in the view.
 */
public class MemoryPresenterImpl implements MemoryContract2.MemoryPresenter {

  /**
   * Sum of getSize over everything the current scan delivered; shown after cleaning.
   */
  private long totalSize;
  /**
   * True until the first onStart, so loading and the cache check run once per presenter.
   */
  private boolean firstRun;
  private List<Security> securities;
  private MemoryBoostService dataSource;
  private MemoryContract2.MemoryView view;
  private rx.subscriptions.CompositeSubscription disposables;

  /**
   * Creates a presenter for the memory information view.
   *
   * @param dataSource The data source to fetch running processes data.
   * @param view The memory info view.
   */
  public MemoryPresenterImpl(MemoryBoostService dataSource,
      MemoryContract2.MemoryView view) {
    securities = new ArrayList<>();
    firstRun = true;

    this.dataSource = com.google.common.base.Preconditions.checkNotNull(dataSource);
    this.view = com.google.common.base.Preconditions.checkNotNull(view);

    this.view.onResult(this);
    disposables = new rx.subscriptions.CompositeSubscription();
  }

  /**
   * Only the first start shows loading and picks between a fresh scan and the cached result; later
   * starts do nothing.
   */
  @Override public void onStart() {
    if (firstRun) {
      view.showLoading();
      view.onDataLoaded();
      checkCacheExpiry();

      firstRun = false;
    }
  }

  @Override public void onStop() {
    disposables.clear();
  }

  /**
   * Refreshes the ui after cleaning is finished. It waits a given duration, then shows the
   * memory size cleared and, if asked to, records the boost time.
   */
  public void refreshAfterClean(final boolean refresh) {
    view.hideResults();

    disposables.add(dataSource.emptyAfterDelay(2000)
        .subscribeOn(SchedulerProviderImpl.getInstance().computation())
        .observeOn(SchedulerProviderImpl.getInstance().mainThread())
        .subscribe(new rx.functions.Action1<String>() {
          @Override public void call(String s) {
            // On the cached path no scan has run in this presenter, so totalSize is still 0 and 0
            // is formatted.
            view.showMessage(dataSource.formatSize(totalSize));

            // Only a real clean records the boost time and sets a new percent. The cached path
            // passes false, so it does not restart the 120 s window.
            if (refresh) {
              // updates the boost time after a clean
              dataSource.markBoostTime();

              dataSource.setRandomMemoryPercent(dataSource.getRandomizedPercent());
            }
          }
        }));
  }

  @Override public void scanMemory() {
    // The emitted string is ignored; completion is reported once the 3000 ms delay emits.
    disposables.add(dataSource.emptyAfterDelay(3000)
        .subscribeOn(SchedulerProviderImpl.getInstance().computation())
        .observeOn(SchedulerProviderImpl.getInstance().mainThread())
        .subscribe(new rx.functions.Action1<String>() {
          @Override public void call(String s) {
            view.onScanComplete();
          }
        }));
  }

  /**
   * Tells the data source to kill the cached list.
   */
  public void cleanCachedList() {
    cleanSecurities(securities);
  }

  /**
   * Checks whether the cache of boost memory is expired.
   */
  private void checkCacheExpiry() {
    long last = dataSource.getLastBoostTime();
    long now = System.currentTimeMillis();

    // Expired once 120000 ms (2 minutes) have passed since the last boost. A boost 90 s ago takes
    // the cached path; one 150 s ago triggers a fresh scan.
    boolean expired = now - last >= 120000L;
    if (expired) {
      loadSecurities();
    } else {
      scanRecentCache();
    }
  }

  /**
   * Tells the data source to scan the running processes in the background.
   */
  private void loadSecurities() {
    disposables.add(dataSource.scanSecurities(true)
        .subscribeOn(SchedulerProviderImpl.getInstance().computation())
        .observeOn(SchedulerProviderImpl.getInstance().mainThread())
        .subscribe(new Subscriber<List<Security>>() {
          // Both this and the Throwable callback go on to clean, so a failed scan still kills
          // whatever was collected.
          @Override public void onCompleted() {
            cleanCachedList();
          }

          @Override public void onError(Throwable throwable) {
            cleanCachedList();
          }

          @Override public void onNext(List<Security> data) {
            // Each delivered list adds to the running total, so several deliveries accumulate.
            for (Security security : data) {
              totalSize += security.getSize();
            }
            securities.addAll(data);
          }

          @Override public void onStart() {
            // Empties the list and total so a repeated scan does not add to earlier results.
            super.onStart();
            securities.clear();
            totalSize = 0;
          }
        }));
  }

  /**
   * It tells the data source to kill the list's running processes, and updates the ui when
   * it finishes or fails.
   */
  private void cleanSecurities(List<Security> securities) {
    // The kill outcome is not inspected. Success and error both refresh with refresh=true, and
    // per-item results are ignored.
    disposables.add(dataSource.killSecurities(securities)
        .subscribeOn(SchedulerProviderImpl.getInstance().computation())
        .observeOn(SchedulerProviderImpl.getInstance().mainThread())
        .subscribe(new Subscriber<List<Security>>() {
          @Override public void onCompleted() {
            refreshAfterClean(true);
          }

          @Override public void onError(Throwable throwable) {
            refreshAfterClean(true);
          }

          @Override public void onNext(List<Security> infos) {

          }
        }));
  }

  /**
   * If the cached results are still valid, it just updates the memory ui.
   */
  private void scanRecentCache() {
    // Shows the result after 3500 ms without recording a boost.
    disposables.add(dataSource.emptyAfterDelay(3500)
        .subscribeOn(SchedulerProviderImpl.getInstance().computation())
        .observeOn(SchedulerProviderImpl.getInstance().mainThread())
        .subscribe(new rx.functions.Action1<String>() {
          @Override public void call(String s) {
            refreshAfterClean(false);
          }
        }));
  }
}
