/*
 * Action0 that runs when the bookmark load is subscribed, via doOnSubscribe, and tells the
 * presenter to show its loading state. It holds only the presenter it was created with.
 */
package com.vellalia.clean.security.boost.browser.bookMarks;

final class ShowLoadingAction implements rx.functions.Action0 {
    private final BookMarksPresenterImpl presenter;

    private ShowLoadingAction(BookMarksPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action0 create(BookMarksPresenterImpl presenter) {
        return new ShowLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showLoading();
    }
}
