/*
 * Stand-in for the Yahoo search SDK's settings (com.yahoo.search.yhssdk.settings), because the SDK
 * is not served by Maven Central. The app only fills a settings builder at start and never builds
 * or hands it on, so the builder just keeps the values it is given.
 */
package com.yahoo.search.yhssdk.settings;

public class SearchSDKSettings {

    public static class Builder {
        private String appId;
        private final String typeCode;

        public Builder(String appId, String typeCode) {
            this.appId = appId;
            this.typeCode = typeCode;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }
    }
}
