/*
 * Stand-in for the Facebook Audience Network mediation adapter for AdMob
 * (com.google.ads.mediation.facebook), because it is not served by Maven Central and ad SDKs get
 * plain stand-ins here: ads never fill. Only the extras builder the banner request uses is kept.
 */
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookAdapter {
    public static final String KEY_EXPANDABLE_ICON = "expandable_icon";

    public static class FacebookExtrasBundleBuilder {
        private boolean expandableIcon;

        public FacebookExtrasBundleBuilder setNativeAdChoicesIconExpandable(boolean expandableIcon) {
            this.expandableIcon = expandableIcon;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putBoolean(KEY_EXPANDABLE_ICON, expandableIcon);
            return extras;
        }
    }
}
