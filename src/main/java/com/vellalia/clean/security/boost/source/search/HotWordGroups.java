/*
 * Serializable holder for hot words split into groups, where each inner list is one group. The
 * outer list starts empty, so getHotWords returns an empty list rather than null until a caller
 * sets something else.
 */
package com.vellalia.clean.security.boost.source.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotWordGroups implements Serializable {
    private List<List<HotWord>> hotWords = new ArrayList<>();
    public List<List<HotWord>> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<List<HotWord>> hotWords) {
        this.hotWords = hotWords;
    }
}
