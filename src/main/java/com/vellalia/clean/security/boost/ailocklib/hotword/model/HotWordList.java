/*
 * Gson-mapped wrapper for the hotwords JSON array; the list starts empty, so a HotWordList built
 * directly returns an empty list, not null.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotWordList //领域模型的对象
        implements Serializable
{
    @SerializedName( "hotwords" )
    private List<HotWord> hotWords = new ArrayList<>();


    public List<HotWord> getHotWords() {return hotWords;}
}
