package com.vellalia.clean.security.boost.memory;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

/**
 * Running processes lists contract
 */
public interface ProcessListContract {

  interface ProcessListPresenter extends StartStopCallback {

    /**
     * ProcessListPresenterImpl returns the memory percent here, not a count.
     */
    int getProcessCount();

    /**
     * It loads the list of running processes.
     */
    void loadProcesses();

    void loadTitles();

    /**
     * Returns the current filter.
     */
    int getFilter();

    void cleanSelected();

    /**
     * In ProcessListPresenterImpl this kills the given processes.
     */
    void updateSelection(List<ProcessInfo> selectedProcesses);

    /**
     * Changes the filter with the given percent.
     */
    void setFilter(int memoryPercent);

    /**
     * In ProcessListPresenterImpl this reports whether the cooldown is over.
     */
    boolean isAllSelected();
  }

  interface ProcessListView extends ValueCallback<ProcessListPresenter> {
    void showProcesses(List<ProcessInfo> processes);

    void showTitles(List<String> titles);
  }
}
