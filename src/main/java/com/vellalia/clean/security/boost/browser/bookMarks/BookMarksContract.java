/*
 * Declares the bookmark view and presenter roles. The view receives its presenter via
 * ValueCallback.onResult and is handed lists to display, while the presenter adds deletion to the
 * start and stop calls of StartStopCallback.
 */
package com.vellalia.clean.security.boost.browser.bookMarks;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;

import java.util.List;

public interface BookMarksContract {

    interface BookMarksView extends ValueCallback<BookMarksPresenter> {
        void showBookMarks(List<SuggestionItem> items);
        void showLoading();
    }

    interface BookMarksPresenter extends StartStopCallback {
        void deleteBookMarks(List<SuggestionItem> items);

    }
}
