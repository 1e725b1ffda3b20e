package com.vellalia.clean.security.boost.browser.search;

import android.content.Context;

import com.vellalia.clean.security.boost.source.bean.SearchConfig;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;

import org.greenrobot.eventbus.Subscribe;

/**
 * Opens the page of a search or a hot-word tap. The search box and the hot-word grids (browser
 * home, search overlay, performance tab, result pages) post a SearchConfig on the event bus; this
 * subscriber, registered once by the application, shows its URL in the safe browser, as a hot word
 * or a typed search, with the password state the poster knew.
 */
public class SearchOpener {
    private final Context context;

    public SearchOpener(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Subscribe
    public void onEvent(SearchConfig config) {
        SuggestionItem item = new SuggestionItem();
        item.setTitle(config.getTitle());
        item.setUrl(config.getSearchUrl());
        item.setHotWord(config.isHotWord());
        BrowseSearchActivity.start(context, item, false, config.isVerifyPassword());
    }
}
