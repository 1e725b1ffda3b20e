package com.vellalia.clean.security.boost.faith;

import com.vellalia.clean.security.boost.source.trust.TrustStore;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import d.f_2;

import java.util.List;

public class FaithPresenterImpl implements FaithContract.FaithPresenter {
    private TrustStore dataSource;
    private FaithContract.FaithView view;
    private d.h.b_2 subscriptions;

    /**
     * Hands itself to the view before the subscription container exists, so the view must not
     * start loading from inside onResult.
     */
    public FaithPresenterImpl(TrustStore repository, FaithContract.FaithView faithView) {
        dataSource = repository;
        view = faithView;
        faithView.onResult(this);
        subscriptions = new d.h.b_2();
    }

    @Override
    public void onStart() {
        loadApps();
    }

    @Override
    public void onStop() {

    }

    /**
     * Runs on every onStart. Each call adds another subscription, and startLoading runs through
     * StartLoadingAction before the items arrive.
     */
    public void loadApps() {
        subscriptions.a(f_2.a(dataSource.getTrustList()).e()
                .b(SchedulerProviderImpl.getInstance().computation())
                .a(StartLoadingAction.create(this))
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .a(new d.c.b_2<List<String>>() {
                    @Override
                    public void a(List<String> packages) {
                        view.showItems(packages);
                    }
                }));
    }

    final void startLoading() {
        view.showLoading();
    }

    @Override
    public void removeApp(String packageName) {
        // Updates only the store. The adapter has already removed the row, so no reload follows.
        dataSource.removeTrusted(packageName);
    }
}
