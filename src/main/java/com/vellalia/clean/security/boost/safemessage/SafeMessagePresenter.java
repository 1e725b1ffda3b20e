/*
 * Drives the safe message list screen by loading stored notification messages, sorting them newest
 * first and switching the view between list and empty states. A load subscribes on the io
 * scheduler. The PendingCheckAction hook turns on the refresh indicator, and results return on the
 * main thread through NotifyListConsumer into showNotifications. The loading flag is shared by
 * onStart, onStop, the hook and the result and error paths, so onStart does not start a second
 * load. Saving, removing and clearing go straight to the store, and a separate delayed
 * subscription shows the finish page.
 */
package com.vellalia.clean.security.boost.safemessage;

import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;
import rx.Observable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SafeMessagePresenter implements SafeMessageManagerContract.SafeMessageManagerPresenter {
    private final NotifyCounterSource notifyStore;
    private final SafeMessageManagerContract.SafeMessageManagerView view;
    private final SchedulerProvider scheduler;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * True from the start of a load until its list or error arrives, or until onStop; onStart
     * skips loading while it is set.
     */
    private boolean loading;
    private rx.Subscription subscription;
    private final AppLockSettings settings;

    public SafeMessagePresenter(NotifyCounterSource notifyCounterSource, AppLockSettings settings,
                                SafeMessageManagerContract.SafeMessageManagerView safeMessageManagerView,
                                SchedulerProvider schedulerProvider) {
        this.notifyStore = com.google.common.base.Preconditions.checkNotNull(notifyCounterSource);
        this.settings = settings;
        this.view = com.google.common.base.Preconditions.checkNotNull(safeMessageManagerView);
        this.scheduler = com.google.common.base.Preconditions.checkNotNull(schedulerProvider);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // Runs after every field is assigned, so a view that calls back at once finds a ready
        // presenter.
        view.onResult(this);
    }

    @Override
    public void onStart() {
        if (!loading) {
            loadNotifications();
        }
        // The last sync time is read before the current time is written below, so a value of 0
        // means a first visit; the lock dialog shows only then, and only while the safe message
        // lock is off.
        if (notifyStore.getLastSyncTime() == 0 && !settings.isSafeMessageLocked()) {
            view.showLockDialog();
        }
        notifyStore.setLastSyncTime(System.currentTimeMillis());
        notifyStore.setCount(0);
    }

    @Override
    public void onStop() {
        // Clearing the flag lets the next onStart load again; clear unsubscribes running loads but
        // keeps the composite usable for later adds.
        this.loading = false;
        subscriptions.clear();
    }

    @Override
    public void loadMessages() {
        // Unlike onStart, this loads even while a load is running, adding another subscription.
        loadNotifications();
    }

    @Override
    public void saveNotifications(List<NotifyMessageEntry> list) {
        notifyStore.saveMessages(list);
    }

    @Override
    public void removeMessage(NotifyMessageEntry notifyMessageEntry) {
        notifyStore.removeEntry(notifyMessageEntry);
    }

    @Override
    public void clearNotifications() {
        notifyStore.clearAll();
    }

    @Override
    public void finishCleanDelayed(long delayMillis) {
        // The handle is kept so cancelTimer can stop a pending finish page. A second call
        // replaces the handle and leaves the earlier one as it is.
        this.subscription = Observable.just("")
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProviderImpl.getInstance().io())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        view.showFinishPage();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(String value) {

                    }
                });
    }

    @Override
    public void cancelTimer() {
        // The handle stays null until finishCleanDelayed has run once.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    private void loadNotifications() {
        // The flag is set before subscribing so the doOnSubscribe hook sees it and turns the
        // refresh indicator on.
        loading = true;
        subscriptions.add(notifyStore.observeMessages()
                .subscribeOn(scheduler.io())
                .doOnSubscribe(PendingCheckAction.create(this))
                .observeOn(this.scheduler.mainThread())
                .subscribe(NotifyListConsumer.create(this), new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failed load clears the flag and the indicator and leaves the current
                        // list as shown.
                        loading = false;
                        view.setRefreshing(false);
                    }
                }));
    }

    final void refreshIfLoading() {
        if (loading) {
            view.setRefreshing(true);
        }
    }

    final void showNotifications(List<NotifyMessage> messages) {
        loading = false;
        // Sorts the received list in place, newest first: times 100, 300, 200 come out as 300,
        // 200, 100.
        Collections.sort(messages, ScanTimeComparator.getInstance());
        // A non-empty list shows the list and content and hides the empty and action views; an
        // empty list flips all four.
        if (messages.size() > 0) {
            view.showList(true, messages);
            view.setEmptyVisible(false);
            view.setActionVisible(false);
            view.setContentVisible(true);
        } else {
            view.showList(false, messages);
            view.setEmptyVisible(true);
            view.setActionVisible(true);
            view.setContentVisible(false);
        }
        view.setRefreshing(false);
    }

    // Newest first; equal times compare as equal.
    static int compareByTime(NotifyMessage message1, NotifyMessage message2) {
        // Example: times 100 and 300 give 1, putting the 300 message first; 300 and 100 give -1.
        if (message1.getTime() < message2.getTime()) {
            return 1;
        }
        return message1.getTime() > message2.getTime() ? -1 : 0;
    }
}
