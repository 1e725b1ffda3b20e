/*
 * Gson target whose "hotwords" array becomes the list. The list starts empty, so a response
 * without that key leaves an empty list.
 */
package com.vellalia.clean.security.boost.source.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotWordResponse implements Serializable {
    @SerializedName("hotwords")
    private List<HotWord> hotWords = new ArrayList<>();

    public List<HotWord> getHotWords() {
        return hotWords;
    }
}
