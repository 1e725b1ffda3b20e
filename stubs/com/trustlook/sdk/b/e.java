// Stand-in for the TrustLook cloud virus check SDK (not published): the verdict on one installed
// app, as AppChecker gives it. The app names this type by the SDK's short name.
package com.trustlook.sdk.b;

public class e {
    private final String packageName;
    private final String virusName;

    public e(String packageName, String virusName) {
        this.packageName = packageName;
        this.virusName = virusName;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The name the signature list gives the match, or null when the APK matched none. */
    public String getVirusName() {
        return virusName;
    }

    public boolean isVirus() {
        return virusName != null;
    }
}
