/*
 * Loads the notification list from the counter store on a background scheduler, sorts it newest
 * first, and drives the view's list, empty state, clean button and spinner on the main thread. The
 * loading flag keeps onStart from starting a second load while one is pending, and it gates the
 * spinner. Load subscriptions live in a composite that onStop clears, while the delayed-finish
 * subscription is held on its own so cancelFinish can stop it. Edits from the view (save, remove,
 * clear all) go straight to the store.
 */
package com.vellalia.clean.security.boost.notify.manager;

import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import static com.google.common.base.Preconditions.checkNotNull;

public class NotifyManagerPresenter implements NotifyManagerContract.Presenter {

    private final NotifyCounterSource model;
    private final NotifyManagerContract.View2 view;
    private final SchedulerProvider schedulers;
    private boolean loading;
    private CompositeSubscription subscriptions;
    private Subscription subscription;

    public NotifyManagerPresenter(NotifyCounterSource model, NotifyManagerContract.View2 view, SchedulerProvider schedulers) {
        this.model = checkNotNull(model);
        this.view = checkNotNull(view);
        this.schedulers = checkNotNull(schedulers);
        subscriptions = new CompositeSubscription();
        // Registers with the view during construction, so a created presenter is wired even when
        // the caller drops its reference.
        this.view.onResult(this);
    }

    @Override
    public void onStart() {
        if (!loading) {
            loadMessages2();
        }
    }

    @Override
    public void onStop() {
        // Resetting loading means the next onStart always reloads; clear unsubscribes pending
        // loads but leaves the composite usable for new ones.
        loading = false;
        subscriptions.clear();
    }

    @Override
    public void loadMessages() {
        // Unlike onStart, this reloads even if a load is already pending, adding another
        // subscription to the composite.
        loadMessages2();
    }

    @Override
    public void updateMessages(List<NotifyMessageEntry> messageInfos) {
        model.saveMessages(messageInfos);
    }

    @Override
    public void removeMessage(NotifyMessageEntry messageInfo) {
        model.removeEntry(messageInfo);
    }

    @Override
    public void clearMessages() {
        model.clearAll();
    }

    @Override
    public void finishAfterDelay(long delay) {
        // Emits one placeholder value after the delay; only onCompleted acts, opening the finish
        // page on the main thread. The field keeps just the latest call's subscription.
        subscription = Observable.just("").delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        view.showFinishPage();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String res) {

                    }
                });
    }

    @Override
    public void cancelFinish() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void loadMessages2() {
        loading = true;
        // doOnSubscribe shows the spinner as the subscription starts; the error path only resets
        // loading and hides the spinner, leaving the list and empty view as they were.
        this.subscriptions.add(this.model.observeMessages().subscribeOn(this.schedulers.io()).doOnSubscribe(new Action0() {
            public void call() {
                showLoading();
            }

        }).observeOn(this.schedulers.mainThread()).subscribe(new Action1<List<NotifyMessage>>() {
            public void call(List<NotifyMessage> m) {
                onMessagesLoaded(m);
            }
        }, new Action1<Throwable>() {
            public void call(Throwable e) {
                loading = false;
                view.showLoading(false);
            }
        }));
    }

    final void showLoading() {
        if (loading) {
            view.showLoading(true);
        }
    }

    final void onMessagesLoaded(List<NotifyMessage> r) {
        loading = false;
        // Sorts the emitted list in place, so that list object itself is reordered.
        Collections.sort(r,
                new Comparator<NotifyMessage>() {
                    @Override
                    public int compare(NotifyMessage lhs, NotifyMessage rhs) {
                        return compareNotifyItems(lhs, rhs);
                    }
                });
        // An empty result hides the list, shows the empty view and disables the clean button; any
        // item reverses all three.
        if (r.size() > 0) {
            view.showMessages(true, r);
            view.showEmptyView(false);
            view.setCleanEnabled(true);
        } else {
            view.showMessages(false, r);
            view.showEmptyView(true);
            view.setCleanEnabled(false);
        }
        view.showLoading(false);
    }

    static int compareNotifyItems(NotifyMessage n1, NotifyMessage n2) {
        // Larger getTime first: apps last seen at 200 and 100 return -1, so 200 comes first.
        return Long.compare(n2.getTime(), n1.getTime());
    }
}
