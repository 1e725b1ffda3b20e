package com.vellalia.clean.security.boost.source.applock.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The locked packages as AppLockStore stores them with Gson. Starts empty, so a list saved with
 * nothing locked reads back as an empty list.
 */
public class LockedPackageList {

    private List<String> packages = new ArrayList<>();

    public List<String> getPackages() {
        return packages;
    }

    public void setPackages(List<String> packages) {
        this.packages = packages;
    }
}
