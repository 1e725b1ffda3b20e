/*
 * Adapts the delete observable to the presenter: each emitted value is cast to List and passed to
 * refreshBookMarks, which redraws the view. A value that is not a List fails with
 * ClassCastException at the cast.
 */
package com.vellalia.clean.security.boost.browser.bookMarks;

import java.util.List;

final class BookMarksRefreshConsumer implements rx.functions.Action1 {
    private final BookMarksPresenterImpl presenter;

    private BookMarksRefreshConsumer(BookMarksPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(BookMarksPresenterImpl presenter) {
        return new BookMarksRefreshConsumer(presenter);
    }

    @Override
    public void call(Object p0) {
        presenter.refreshBookMarks((List) p0);

    }
}
