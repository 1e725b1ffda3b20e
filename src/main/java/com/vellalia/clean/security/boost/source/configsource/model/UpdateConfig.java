package com.vellalia.clean.security.boost.source.configsource.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * App update info read from "belief/update": the latest version's name and code, where to get
 * it, and whether the update is forced.
 */
public class UpdateConfig implements Serializable {
    @SerializedName("version_name")
    private String latestVersion;

    @SerializedName("version_code")
    private int versionCode;

    @SerializedName("update_url")
    private String updateUrl;

    @SerializedName("force_update")
    private boolean forceUpdate;

    public String getLatestVersion() {
        return latestVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
