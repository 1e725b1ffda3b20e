/*
 * Receives each list from the bookmark load and passes it, cast to List, to the presenter's
 * showBookMarks, which forwards it to the view. Because the Action1 type is raw, that cast is the
 * only type check.
 */
package com.vellalia.clean.security.boost.browser.bookMarks;

import java.util.List;

final class BookMarksShowConsumer implements rx.functions.Action1 {
    private final BookMarksPresenterImpl presenter;

    private BookMarksShowConsumer(BookMarksPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(BookMarksPresenterImpl presenter) {
        return new BookMarksShowConsumer(presenter);
    }

    @Override
    public void call(Object p0) {
        presenter.showBookMarks((List) p0);
    }
}
