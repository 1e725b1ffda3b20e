/*
 * Pairs the search setting view and presenter. The view receives its presenter through the value
 * callback and is handed item lists, while the presenter starts, stops and saves a chosen keyword.
 */
package com.vellalia.clean.security.boost.browser.setting;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.search.SpeedDialItem;

import java.util.List;

public interface BrowserSafeSettingContract {

    interface SearchView extends ValueCallback<SearchPresenter> {
        void showResults(List<SpeedDialItem> backupItems);
    }

    interface SearchPresenter extends StartStopCallback {
        void saveKeyword(String keyword);
    }
}
