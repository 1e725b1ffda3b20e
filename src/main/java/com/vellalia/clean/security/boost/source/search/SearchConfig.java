/*
 * Serializable search settings that hold a search URL and a hot word URL, mapped from the JSON
 * keys search_url and hot_word_url. The nested Builder collects both values, and build copies them
 * into a new instance through the setters. Any value the builder was not given stays null.
 */
package com.vellalia.clean.security.boost.source.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchConfig implements Serializable {
    @SerializedName("search_url")
    private String searchUrl;
    @SerializedName("hot_word_url")
    private String hotWordUrl;

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getHotWordUrl() {
        return hotWordUrl;
    }

    public void setHotWordUrl(String hotWordUrl) {
        this.hotWordUrl = hotWordUrl;
    }

    @Override
    public String toString() {
        // The output uses the label SearchConfigModel and the JSON key names, not the Java field
        // names.
        return "SearchConfigModel{" +
                ", search_url='" + searchUrl + '\'' +
                ", hot_word_url='" + hotWordUrl + '\'' +
                '}';
    }

    public static class Builder {
        private String searchUrl;
        private String hotWordUrl;

        public Builder withSearchUrl(String searchUrl) {
            this.searchUrl = searchUrl;
            return this;
        }


        public Builder withHotWordUrl(String hotWordUrl) {
            this.hotWordUrl = hotWordUrl;
            return this;
        }

        /**
         * Each build call returns a new object, so one builder can produce several configs from
         * the values it holds.
         */
        public SearchConfig build() {
            SearchConfig searchConfig = new SearchConfig();
            searchConfig.setSearchUrl(searchUrl);
            searchConfig.setHotWordUrl(hotWordUrl);
            return searchConfig;
        }
    }
}
