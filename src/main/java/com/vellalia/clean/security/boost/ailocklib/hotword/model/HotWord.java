/*
 * Serializable data object that Gson fills from the JSON keys id, title, keyword and
 * cover_image_url; CurtainView reads the title, keyword and cover URL when it sends a word on.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotWord implements Serializable
{
    @SerializedName( "id" )
    private String id;

    @SerializedName( "title" )
    private String title;

    @SerializedName( "keyword" )
    private String keyword;

    @SerializedName( "cover_image_url" )
    private String coverImageUrl;

    public String getTitle() {return title;}

    public String getKeyword() {return keyword;}

    public String getCoverImageUrl() {return coverImageUrl;}

}
