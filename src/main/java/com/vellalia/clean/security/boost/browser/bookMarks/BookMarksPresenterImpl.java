package com.vellalia.clean.security.boost.browser.bookMarks;

import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import java.util.List;

/**
 * Connects the repository to the view and registers itself with the view during construction.
 */
public class BookMarksPresenterImpl implements BookMarksContract.BookMarksPresenter {

    private d.h.b_2 disposables;
    private SearchRepositoryImpl repository;
    private BookMarksContract.BookMarksView view;

    public BookMarksPresenterImpl(SearchRepositoryImpl repository, BookMarksContract.BookMarksView view) {
        this.repository = com.google.a.a.a_2.a(repository);
        this.view = com.google.a.a.a_2.a(view);
        this.disposables = new d.h.b_2();
        // Attaching here means the view holds its presenter as soon as construction ends, before
        // onResume calls onStart.
        this.view.attachPresenter(BookMarksPresenterImpl.this);
    }

    @Override
    public void onStart() {

        // Runs on every onStart, so each resume fetches the bookmarks again.
        disposables.a(repository.fetchBrowseBookmarks()
                .b(SchedulerProviderImpl.getInstance().computation())
                .a(ShowLoadingAction.create(this))
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .a(BookMarksShowConsumer.create(this))
        );
    }

    final void showLoading() {
        view.showLoading();
    }

    /**
     * Raw List: the consumer forwards whatever the repository emitted without a type check.
     */
    final void showBookMarks(List data) {
        view.showBookMarks(data);
    }

    @Override
    public void onStop() {
        disposables.c();
    }

    @Override
    public void deleteBookMarks(List<SuggestionItem> deleteItems) {
        // The list emitted after removal replaces the shown list through refreshBookMarks.
        disposables.a(repository.removeBrowseBookmarks(deleteItems)
                .b(SchedulerProviderImpl.getInstance().computation())
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .a(BookMarksRefreshConsumer.create(this))
        );
    }

    final void refreshBookMarks(List data) {
        view.showBookMarks(data);
    }
}
