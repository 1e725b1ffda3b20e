/*
 * Loads bookmarks from SearchRepositoryImpl and deletes them, running each repository call on the
 * computation scheduler and delivering results to the view on the main thread. All subscriptions
 * collect in one CompositeSubscription: onStart adds a load, deleteBookMarks adds a removal, and
 * onStop clears them all so nothing reaches the view after it pauses. Results are routed through
 * small Action classes that call back into the package-private methods here.
 */
package com.vellalia.clean.security.boost.browser.bookMarks;

import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import java.util.List;

public class BookMarksPresenterImpl implements BookMarksContract.BookMarksPresenter {

    /**
     * clear() in onStop unsubscribes everything but leaves the composite usable, so onStart can
     * add to it again after a resume.
     */
    private rx.subscriptions.CompositeSubscription disposables;
    private SearchRepositoryImpl repository;
    private BookMarksContract.BookMarksView view;

    /**
     * Errors from a load or a delete are swallowed, so a failure leaves the current list on screen
     * rather than raising OnErrorNotImplementedException.
     */
    private static final rx.functions.Action1<Throwable> IGNORE_ERROR = new rx.functions.Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Keep the list currently shown.
        }
    };

    public BookMarksPresenterImpl(SearchRepositoryImpl repository, BookMarksContract.BookMarksView view) {
        this.repository = com.google.common.base.Preconditions.checkNotNull(repository);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        this.disposables = new rx.subscriptions.CompositeSubscription();
        // Registers with the view during construction, so the view has its presenter before its
        // onResume calls onStart.
        this.view.onResult(BookMarksPresenterImpl.this);
    }

    @Override
    public void onStart() {

        // Because doOnSubscribe sits below subscribeOn, showLoading runs on the thread that calls
        // onStart rather than on the computation scheduler.
        disposables.add(repository.fetchBrowseBookmarks()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(ShowLoadingAction.create(this))
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(BookMarksShowConsumer.create(this), IGNORE_ERROR)
        );
    }

    final void showLoading() {
        view.showLoading();
    }

    final void showBookMarks(List data) {
        view.showBookMarks(data);
    }

    @Override
    public void onStop() {
        disposables.clear();
    }

    @Override
    public void deleteBookMarks(List<SuggestionItem> deleteItems) {
        // The list emitted by the removal is handed to the view as the new contents, so the
        // display follows the repository's result rather than a local removal.
        disposables.add(repository.removeBrowseBookmarks(deleteItems)
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(BookMarksRefreshConsumer.create(this), IGNORE_ERROR)
        );
    }

    final void refreshBookMarks(List data) {
        view.showBookMarks(data);
    }
}
