/*
 * Serializable suggestion entry that holds a title, a URL and a flag that marks hot word entries
 * apart from the others.
 */
package com.vellalia.clean.security.boost.source.search.suggestion;

import java.io.Serializable;

public class SuggestionItem implements Serializable {
    private String title;
    private String url;
    private int urlType;
    private boolean isHotWord;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHotWord() {
        return isHotWord;
    }

    public void setHotWord(boolean hotWord) {
        isHotWord = hotWord;
    }
}
