/*
 * Loads the trusted package list from a TrustStore off the main thread and passes it to the view,
 * and removes packages from the store on request. Every load goes into one CompositeSubscription,
 * which onStop clears, so a result that arrives after the view has stopped is dropped.
 */
package com.vellalia.clean.security.boost.faith;

import com.vellalia.clean.security.boost.source.trust.TrustStore;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import rx.Observable;

import java.util.List;

public class FaithPresenterImpl implements FaithContract.FaithPresenter {
    private TrustStore dataSource;
    private FaithContract.FaithView view;
    private rx.subscriptions.CompositeSubscription subscriptions;

    public FaithPresenterImpl(TrustStore repository, FaithContract.FaithView faithView) {
        dataSource = repository;
        view = faithView;
        // Registers with the view right away, so the view can call onStart as soon as this
        // constructor returns.
        faithView.onResult(this);
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onStart() {
        loadApps();
    }

    @Override
    public void onStop() {
        subscriptions.clear();
    }

    public void loadApps() {
        // defer postpones getTrustList until subscription, so the store is read on the computation
        // thread and read again on every load. toList then delivers the whole list at once.
        subscriptions.add(Observable.defer(new rx.functions.Func0<Observable<String>>() {
                    @Override
                    public Observable<String> call() {
                        return Observable.from(dataSource.getTrustList());
                    }
                }).toList()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(StartLoadingAction.create(this))
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new rx.functions.Action1<List<String>>() {
                    @Override
                    public void call(List<String> packages) {
                        view.showItems(packages);
                    }
                }));
    }

    final void startLoading() {
        view.showLoading();
    }

    @Override
    public void removeApp(String packageName) {
        // Only the store changes here; the adapter has already dropped the row, so no reload
        // follows.
        dataSource.removeTrusted(packageName);
    }
}
