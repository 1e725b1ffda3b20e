/*
 * Passes a process-list view's requests to MemoryBoostService, mostly as one-line delegations, and
 * runs the two list queries off the main thread. The constructor hands itself to the view through
 * onResult so the view can call back. Both Rx subscriptions are collected in one
 * CompositeSubscription, which onStop clears together with the data source's cache. Results reach
 * the view on the main thread, and each delivery checks the view for null.
 */
package com.vellalia.clean.security.boost.memory;

import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads data from the data source into a UI with a list of running processes.
 */
public class ProcessListPresenterImpl
    implements ProcessListContract.ProcessListPresenter, IconCache.Callback {

  private ProcessListContract.ProcessListView view;
  private MemoryBoostService dataSource;
  /**
   * Cleared rather than unsubscribed in onStop, which keeps the composite usable, so new
   * subscriptions can still be added after a restart.
   */
  private rx.subscriptions.CompositeSubscription disposables;

  public ProcessListPresenterImpl(ProcessListContract.ProcessListView view,
      MemoryBoostService dataSource) {
    this.view = view;
    this.dataSource = dataSource;

    this.view.onResult(this);
    disposables = new rx.subscriptions.CompositeSubscription();
  }

  @Override public void onStart() {

  }

  @Override public void onStop() {
    dataSource.clearCache();
    disposables.clear();
  }

  /**
   * Only records the boost time; processes are killed separately through updateSelection.
   */
  @Override public void cleanSelected() {
    dataSource.markBoostTime();
  }

  /**
   * Reports the data source's cooldown check; no selection state is inspected.
   */
  @Override public boolean isAllSelected() {
    return dataSource.isCooldownOver();
  }

  @Override public void loadProcesses() {
    // The scan gets false; subscribeOn runs it on the computation scheduler, and observeOn brings
    // each emitted list back to the main thread for the view.
    disposables.add(dataSource.scanRunningProcessesShared(false)
        .subscribeOn(SchedulerProviderImpl.getInstance().computation())
        .observeOn(SchedulerProviderImpl.getInstance().mainThread())
        .subscribe(new Subscriber<List<ProcessInfo>>() {
          // Completion is ignored; a failed scan gives the view an empty list.
          @Override public void onCompleted() {

          }

          // A failed scan still produces a showProcesses call, with an empty list.
          @Override public void onError(Throwable throwable) {
            if (view != null) {
              view.showProcesses(new ArrayList<ProcessInfo>());
            }
          }

          @Override public void onNext(List<ProcessInfo> list) {
            if (view != null) {
              view.showProcesses(list);
            }
          }
        }));
  }

  @Override public int getProcessCount() {
    // Returns the data source's memory percent.
    return dataSource.getMemoryPercent();
  }

  @Override public void loadTitles() {
    // Errors are swallowed here, so a failed lookup leaves the titles alone. Although subscribeOn
    // comes after observeOn, the source still runs on the computation scheduler, and onNext still
    // arrives on the main thread.
    Subscription subscription = dataSource.getRandomPackages()
        .observeOn(SchedulerProviderImpl.getInstance().mainThread())
        .subscribeOn(SchedulerProviderImpl.getInstance().computation())
        .subscribe(new Subscriber<List<String>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable throwable) {

          }

          @Override public void onNext(List<String> list) {
            if (view != null) {
              view.showTitles(list);
            }
          }
        });
    disposables.add(subscription);
  }

  @Override public int getFilter() {
    return dataSource.getRandomizedPercent();
  }

  @Override public void updateSelection(List<ProcessInfo> selectedProcesses) {
    // Passes the selected processes to the data source's kill call; nothing is reported back to
    // the view.
    dataSource.killProcesses(selectedProcesses);
  }

  @Override public void setFilter(int memoryPercent) {
    dataSource.setRandomMemoryPercent(memoryPercent);
  }

  /**
   * IconCache callbacks are accepted and ignored.
   */
  @Override public void onSuccess() {

  }

  @Override public void onFailure() {

  }

  @Override public void onApplied() {

  }
}
