/*
 * Describes one search entry as five strings and two flags, mapped to JSON by Gson. Each setter
 * returns this, so a whole entry can be built in one chained expression. The SerializedName
 * annotations fix the JSON keys, so renaming a field leaves the format unchanged, while editing an
 * annotation changes it. Keys missing from the JSON leave the strings null and the flags false.
 */
package com.vellalia.clean.security.boost.source.bean;

import com.google.gson.annotations.SerializedName;

public class SearchConfig {
    @SerializedName("title")
    private String title;
    @SerializedName("keyword")
    private String keyword;
    /**
     * This key is snake_case while searchUrl is camel case, so each key has to be matched to its
     * JSON name one by one.
     */
    @SerializedName("cover_image_url")
    private String coverImageUrl;
    @SerializedName("source")
    private String source;
    @SerializedName("searchUrl")
    private String searchUrl;
    /**
     * The JSON keys carry an is prefix that the fields drop, e.g. {"isHotWord":true} sets hotWord.
     */
    @SerializedName("isHotWord")
    private boolean hotWord;
    @SerializedName("isVerifyPassword")
    private boolean verifyPassword;

    public String getTitle() {
        return title;
    }

    public SearchConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public SearchConfig setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public SearchConfig setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
        return this;
    }

    public String getSource() {
        return source;
    }

    public SearchConfig setSource(String source) {
        this.source = source;
        return this;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public SearchConfig setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
        return this;
    }

    public boolean isHotWord() {
        return hotWord;
    }

    public SearchConfig setHotWord(boolean hotWord) {
        this.hotWord = hotWord;
        return this;
    }

    public boolean isVerifyPassword() {
        return verifyPassword;
    }

    public SearchConfig setVerifyPassword(boolean verifyPassword) {
        this.verifyPassword = verifyPassword;
        return this;
    }
}
