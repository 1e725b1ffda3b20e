/*
 * Connects the search setting view to a RemoteApi. The constructor hands itself to the view, each
 * start pushes the repository's config items to the view, and saving a keyword stores it as the
 * repository token.
 */
package com.vellalia.clean.security.boost.browser.setting;

import com.vellalia.clean.security.boost.source.browser.RemoteApi;

import rx.subscriptions.CompositeSubscription;

public class BrowserSafeSettingPresenter implements BrowserSafeSettingContract.SearchPresenter {

    private CompositeSubscription subscriptions;
    private BrowserSafeSettingContract.SearchView view;
    private RemoteApi repository;

    public BrowserSafeSettingPresenter(RemoteApi repository,
                                       BrowserSafeSettingContract.SearchView searchView) {
        this.repository = repository;
        this.view = searchView;
        // This registration is how the fragment gets its presenter; the activity keeps no
        // reference of its own.
        searchView.onResult(this);
        subscriptions = new CompositeSubscription();
    }

    private void loadResults(){
        view.showResults(repository.getConfigItems());
    }


    @Override
    public void onStart() {
        loadResults();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void saveKeyword(String keyword) {
        repository.setToken(keyword);
    }
}
