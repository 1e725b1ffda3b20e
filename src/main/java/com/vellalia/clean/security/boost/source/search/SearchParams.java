/*
 * Fluent builder of a string-keyed parameter map for a search request. Each with method stores one
 * value under a fixed key and returns this, so calls can chain. Calling the same method again
 * overwrites that key. getMap returns the field itself, so changes made through it show up in this
 * object.
 */
package com.vellalia.clean.security.boost.source.search;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SearchParams implements Serializable {
    /**
     * HashMap accepts null values, so a null argument is stored under its key with a null value.
     */
    private Map<String,Object> map = new HashMap<>();

    public SearchParams withTitle(String title) {
        map.put("title",title);
        return this;
    }

    public SearchParams withKeyword(String keyword) {
        map.put("keyword", keyword);
        return this;
    }


    public SearchParams withAppId(String appId) {
        map.put("app_id", appId);
        return this;
    }

    public SearchParams withCoverImageUrl(String coverImageUrl) {
        map.put("cover_image_url",coverImageUrl);
        return this;
    }

    public SearchParams withSearchUrl(String searchUrl) {
        map.put("search_url",searchUrl);
        return this;
    }

    public SearchParams withSource(String source) {
        map.put("source",source);
        return this;
    }

    public SearchParams withTimestamp(String timestamp) {
        map.put("timestamp",timestamp);
        return this;
    }

    public Map<String,Object> getMap() {
        return map;
    }
}
