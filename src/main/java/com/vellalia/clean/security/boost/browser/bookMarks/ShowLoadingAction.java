package com.vellalia.clean.security.boost.browser.bookMarks;

/**
 * Forwards to the presenter's showLoading; the fragment's showLoading does nothing.
 */
final class ShowLoadingAction implements d.c.a_2 {
    private final BookMarksPresenterImpl presenter;

    private ShowLoadingAction(BookMarksPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static d.c.a_2 create(BookMarksPresenterImpl presenter) {
        return new ShowLoadingAction(presenter);
    }

    @Override
    public void a() {
        presenter.showLoading();
    }
}
