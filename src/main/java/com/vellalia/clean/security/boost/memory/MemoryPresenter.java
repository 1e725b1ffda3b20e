package com.vellalia.clean.security.boost.memory;

import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.unlock.UnlockCounter;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.bean.ProcessInfo;
import com.fast.android.boostlibrary.util.ProcessUtils;

import d.l;
import d.m;

import java.util.List;

/**
 * Forwards calls to MemoryBoostService. The constructor registers the presenter with the view, so
 * creating it is enough to wire them together.
 */
public class MemoryPresenter implements MemoryContract.Presenter {
   private m subscription;
   private MemoryBoostService model;
   private AppConfig configSource;
   private MemoryContract.View view;
   private UnlockCounter tracker;

   public MemoryPresenter(MemoryBoostService model, AppConfig configSource, UnlockCounter tracker, MemoryContract.View view) {
      this.model = model;
      this.configSource = configSource;
      this.tracker = tracker;
      this.view = view;
      view.setPresenter(this);
   }

   @Override
   public void onStart() {
   }

   @Override
   public void onStop() {
      // Only the subscription from the most recent loadData call is acted on here.
      this.subscription.c_();
   }

   /**
    * Each call replaces the stored subscription. A failed scan is swallowed, and the view then
    * never receives a list.
    */
   @Override
   public void loadData() {
      // Scan on the io scheduler, deliver the result on the main thread.
      this.subscription = this.model.scanRunningProcessesShared(true).b(SchedulerProviderImpl.getInstance().io()).a(SchedulerProviderImpl.getInstance().mainThread()).b(new l<List<ProcessInfo>>() {
         @Override
         public void H_() {
         }

         @Override
         public void a(Throwable e) {
         }

         @Override
         public void a(List<ProcessInfo> processInfos) {
            // The list is passed through ProcessUtils.filterProcesses before the view sees it.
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
      this.model.killProcesses(apps);
   }

   @Override
   public void prepareBoost() {
      this.model.markBoostTime();
   }

   @Override
   public boolean isBoostComplete() {
      return this.model.isCooldownOver();
   }

   @Override
   public long getFreedSize() {
      return this.model.getMemoryJunkSize();
   }

   @Override
   public void setFreedSize(long size) {
      this.model.setMemoryJunkSize(size);
   }
}
