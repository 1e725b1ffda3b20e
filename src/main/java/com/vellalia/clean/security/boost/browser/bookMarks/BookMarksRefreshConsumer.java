package com.vellalia.clean.security.boost.browser.bookMarks;

import java.util.List;

/**
 * Same unchecked cast as BookMarksShowConsumer, used for the list emitted after bookmarks are
 * deleted.
 */
final class BookMarksRefreshConsumer implements d.c.b_2 {
    private final BookMarksPresenterImpl presenter;

    private BookMarksRefreshConsumer(BookMarksPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static d.c.b_2 create(BookMarksPresenterImpl presenter) {
        return new BookMarksRefreshConsumer(presenter);
    }

    @Override
    public void a(Object p0) {
        presenter.refreshBookMarks((List) p0);

    }
}
