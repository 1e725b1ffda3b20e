package com.vellalia.clean.security.boost.memory;

import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;

import d.l;
import d.m;

import java.util.List;

/**
 * Loads data from the data source into a UI with a list of running processes.
 */
public class ProcessListPresenterImpl
    implements ProcessListContract.ProcessListPresenter, IconCache.Callback {

  private ProcessListContract.ProcessListView view;
  private MemoryBoostService dataSource;
  private d.h.b_2 disposables;

  public ProcessListPresenterImpl(ProcessListContract.ProcessListView view,
      MemoryBoostService dataSource) {
    this.view = view;
    this.dataSource = dataSource;

    this.view.onResult(this);
    disposables = new d.h.b_2();
  }

  @Override public void onStart() {

  }

  @Override public void onStop() {
    // The data source cache is cleared on every stop.
    dataSource.clearCache();
    disposables.c();
  }

  @Override public void cleanSelected() {
    // Only records the boost time; the actual killing happens in updateSelection.
    dataSource.markBoostTime();
  }

  @Override public boolean isAllSelected() {
    // Returns the cooldown state, not a selection state.
    return dataSource.isCooldownOver();
  }

  @Override public void loadProcesses() {
    disposables.a(dataSource.scanRunningProcessesShared(false)
        .b(SchedulerProviderImpl.getInstance().computation())
        .a(SchedulerProviderImpl.getInstance().mainThread())
        .b(new l<List<ProcessInfo>>() {
          // Completion and errors are ignored; the view changes only when a list arrives.
          @Override public void H_() {

          }

          @Override public void a(Throwable throwable) {

          }

          @Override public void a(List<ProcessInfo> list) {
            if (view != null) {
              view.showProcesses(list);
            }
          }
        }));
  }

  @Override public int getProcessCount() {
    // Reports the memory percent from the data source, not a process count.
    return dataSource.getMemoryPercent();
  }

  @Override public void loadTitles() {
    m subscription = dataSource.getRandomPackages()
        .a(SchedulerProviderImpl.getInstance().mainThread())
        .b(SchedulerProviderImpl.getInstance().computation())
        .b(new l<List<String>>() {
          @Override public void H_() {

          }

          @Override public void a(Throwable throwable) {

          }

          @Override public void a(List<String> list) {
            if (view != null) {
              view.showTitles(list);
            }
          }
        });
    disposables.a(subscription);
  }

  @Override public int getFilter() {
    // The filter value is the data source's randomized percent.
    return dataSource.getRandomizedPercent();
  }

  @Override public void updateSelection(List<ProcessInfo> selectedProcesses) {
    dataSource.killProcesses(selectedProcesses);
  }

  @Override public void setFilter(int memoryPercent) {
    dataSource.setRandomMemoryPercent(memoryPercent);
  }

  /**
   * The IconCache callbacks are accepted but have no effect here.
   */
  @Override public void onSuccess() {

  }

  @Override public void onFailure() {

  }

  @Override public void onApplied() {

  }
}
