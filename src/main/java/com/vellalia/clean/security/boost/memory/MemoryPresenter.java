/*
 * Implements MemoryContract.Presenter on top of MemoryBoostService. The constructor hands the
 * presenter to the view. loadData scans running processes off the main thread and gives the view
 * the filtered list. The other methods forward straight to the service. The only state it owns is
 * the current subscription, which onStop unsubscribes, so loadData has to run before onStop.
 */
package com.vellalia.clean.security.boost.memory;

import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.unlock.UnlockCounter;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.ProcessUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class MemoryPresenter implements MemoryContract.Presenter {
   private Subscription subscription;
   private MemoryBoostService model;
   private AppConfig configSource;
   private MemoryContract.View view;
   private UnlockCounter tracker;

   public MemoryPresenter(MemoryBoostService model, AppConfig configSource, UnlockCounter tracker, MemoryContract.View view) {
      this.model = model;
      this.configSource = configSource;
      this.tracker = tracker;
      this.view = view;
      // Called last, after every field is assigned, so the view can use the presenter right away.
      view.onResult(this);
   }

   @Override
   public void onStart() {
   }

   @Override
   public void onStop() {
      this.subscription.unsubscribe();
   }

   /**
    * Each call replaces the stored subscription. A failed scan gives the view an empty list.
    */
   @Override
   public void loadData() {
      // Scan on the io scheduler, deliver the result on the main thread.
      this.subscription = this.model.scanRunningProcessesShared(true).subscribeOn(SchedulerProviderImpl.getInstance().io()).observeOn(SchedulerProviderImpl.getInstance().mainThread()).subscribe(new Subscriber<List<ProcessInfo>>() {
         @Override
         public void onCompleted() {
         }

         @Override
         public void onError(Throwable e) {
            if (MemoryPresenter.this.view != null) {
               // On error the view still gets an answer: the filter applied to an empty list.
               // Whatever waits on showAppList therefore ends either way.
               MemoryPresenter.this.view.showAppList(ProcessUtils.filterProcesses(new ArrayList<ProcessInfo>()));
            }
         }

         @Override
         public void onNext(List<ProcessInfo> processInfos) {
            // The view is checked for null on each delivery because results arrive asynchronously
            // on the main thread.
            if (MemoryPresenter.this.view != null) {
               MemoryPresenter.this.view.showAppList(ProcessUtils.filterProcesses(processInfos));
            }

         }
      });
   }

   @Override
   public int getMemoryPercent() {
      return this.model.getRandomizedPercent();
   }

   @Override
   public void setBoostProgress(int percent) {
      this.model.setRandomMemoryPercent(percent);
   }

   @Override
   public void setAppList(List<ProcessInfo> apps) {
      // The list is not stored. It is handed directly to killProcesses.
      this.model.killProcesses(apps);
   }

   @Override
   public void prepareBoost() {
      this.model.markBoostTime();
   }

   @Override
   public boolean isBoostComplete() {
      // Boost completion here means the service reports its cooldown is over.
      return this.model.isCooldownOver();
   }

   @Override
   public long getFreedSize() {
      // The freed size is read from the service's stored memory junk size, the same value
      // setFreedSize writes.
      return this.model.getMemoryJunkSize();
   }

   @Override
   public void setFreedSize(long size) {
      this.model.setMemoryJunkSize(size);
   }
}
