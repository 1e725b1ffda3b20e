package com.vellalia.clean.security.boost.safelock.intruders;

import com.vellalia.clean.security.boost.source.applock.AppLockDataSource;
import com.vellalia.clean.security.boost.source.applock.model.IntruderDate;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import d.f_2;
import d.l;

import java.util.List;

/**
 * Loads the date-grouped intruder photos and passes the user's viewing state to the store.
 */
public class IntruderPresenter implements IntruderContract.Presenter {

    private IntruderContract.View2 view;
    private AppLockDataSource store;
    private d.h.b_2 subscriptions;

    public IntruderPresenter(AppLockDataSource store,
                             IntruderContract.View2 view) {
        this.store = com.google.a.a.a_2.a(store);
        this.view = com.google.a.a.a_2.a(view);
        this.subscriptions = new d.h.b_2();

        this.view.onResult(this);
    }

    /**
     * Runs on every start, so the list is reloaded each time the screen comes back.
     */
    @Override
    public void onStart() {
        // Resets all three indicators first so that only the progress spinner is visible while the
        // groups are read.
        view.showLoading(false);
        view.showEmptyView(false);
        view.showProgress(true);
        loadIntruders();
    }

    @Override
    public void onStop() {
        subscriptions.c();
    }

    @Override
    public void selectPosition(int position) {
        store.setNewIntruderPhotoCount(position);
    }

    @Override
    public void selectDate(long date) {
        store.setIntruderActivityShowTime(date);
    }

    @Override
    public void photoClicked(IntruderRecord item) {
        store.updateIntruderRecord(item);
    }

    @Override
    public void deletePhoto(IntruderRecord item) {

    }

    // Reads the intruder photo groups off the main thread and shows them on the main thread.
    private void loadIntruders() {
        subscriptions.a(f_2.a(new f_2.a_2<List<IntruderDate>>() {
            @Override
            public void a(l<? super List<IntruderDate>> subscriber) {
                subscriber.a(store.getIntruderGroups());
                subscriber.H_();
            }
        })
                .b(SchedulerProviderImpl.getInstance().computation())
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .a(new d.c.b_2<List<IntruderDate>>() {
                    @Override
                    public void a(List<IntruderDate> items) {
                        view.showPhotos(items);
                        // showPhotos runs even for an empty list, and the progress spinner hides
                        // before the content or empty view is chosen.
                        view.showProgress(false);

                        if (items.size() > 0) {
                            // A non-empty result turns showLoading on before the content appears;
                            // onStart turns it off again.
                            view.showLoading(true);
                            view.showContent();
                        } else {
                            view.showEmptyView(true);
                        }
                    }
                })
        );
    }
}
