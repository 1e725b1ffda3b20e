/*
 * Declares the two sides of the search screen: a view that shows hot word groups, speed dial rows,
 * loading and visibility states, and a presenter that builds search URLs and keeps shown, enabled
 * and focused flags.
 */
package com.vellalia.clean.security.boost.browser.main;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.search.HotWordGroups;
import com.vellalia.clean.security.boost.source.search.SpeedDialItem;

import java.util.List;

public interface SearchContract {

    interface SearchView extends ValueCallback<SearchPresenter> {

        void showUpdatedData(HotWordGroups model);

        void showCachedData(HotWordGroups model);

        void showData(HotWordGroups model);

        /**
         * Takes the items already grouped, one inner list per row.
         */
        void showHotWordRows(List<List<SpeedDialItem>> view);

        void setHotWordVisible(boolean visible);

        void setLoading(boolean isShow);

        void setContentVisible(boolean visible);

        void setEnableVisible(boolean visible);

        void setSearchIconVisible(int visibility);

        void setSearchBarVisible(boolean visible);
    }

    /**
     * Extends StartStopCallback, so it is also driven by the start and stop calls that interface
     * declares.
     */
    interface SearchPresenter extends StartStopCallback {

        String buildSearchUrl(boolean mIsUrl, String url);

        boolean isSearchFocused();

        boolean isNotificationEnabled();

        String getKeyword(HotWord model);

        void setContentShown(boolean isShow);

        void setSearchEnabled(boolean isShow);

        boolean isHotWordShown();

        void setEnableShown(boolean isShow);
    }
}
