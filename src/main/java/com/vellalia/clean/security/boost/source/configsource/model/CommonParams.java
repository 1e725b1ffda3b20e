package com.vellalia.clean.security.boost.source.configsource.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The query parameters sent with every config request. Only the values that were set go into the
 * map, so an unset device id or locale is left out of the request.
 */
public class CommonParams {
    private final Map<String, Object> map = new HashMap<>();

    public void setCountry(String country) {
        map.put("country", country);
    }

    public void setAppId(String appId) {
        map.put("app_id", appId);
    }

    public void setVersionCode(String versionCode) {
        map.put("version_code", versionCode);
    }

    public void setSdkVersion(String sdkVersion) {
        map.put("sdk_version", sdkVersion);
    }

    public void setTimestamp(String timestamp) {
        map.put("timestamp", timestamp);
    }

    public void setDeviceId(String deviceId) {
        map.put("device_id", deviceId);
    }

    public void setAid(String aid) {
        map.put("aid", aid);
    }

    public void setLocale(String locale) {
        map.put("locale", locale);
    }

    public Map<String, Object> getMap() {
        return new HashMap<>(map);
    }
}
