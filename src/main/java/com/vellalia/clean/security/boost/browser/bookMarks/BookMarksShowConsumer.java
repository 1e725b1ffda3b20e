package com.vellalia.clean.security.boost.browser.bookMarks;

import java.util.List;

/**
 * Casts each emitted value to List without a check; a value of any other type throws
 * ClassCastException here.
 */
final class BookMarksShowConsumer implements d.c.b_2 {
    private final BookMarksPresenterImpl presenter;

    private BookMarksShowConsumer(BookMarksPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static d.c.b_2 create(BookMarksPresenterImpl presenter) {
        return new BookMarksShowConsumer(presenter);
    }

    @Override
    public void a(Object p0) {
        presenter.showBookMarks((List) p0);
    }
}
