/*
 * Wraps the trusted-name list for Gson, and the field name trustList becomes the JSON key; the
 * list starts empty, and setTrustList keeps the given list itself.
 */
package com.vellalia.clean.security.boost.source.trust.model;

import java.util.ArrayList;
import java.util.List;

public class TrustListModel {
    private List<String> trustList = new ArrayList<>();

    public List<String> getTrustList() {
        return trustList;
    }

    public void setTrustList(List<String> trustList) {
        this.trustList = trustList;
    }
}
