/*
 * Gson-mapped hot search word with a title, keyword, cover image URL and id, and it is
 * Serializable.
 */
package com.vellalia.clean.security.boost.source.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotWord implements Serializable {
    /**
     * The JSON keys come from the annotations, so a field can be renamed without changing the keys
     * it maps from.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("cover_image_url")
    private String coverImageUrl;

    @SerializedName("id")
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }
}
