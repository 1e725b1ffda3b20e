// Stand-in for the TrustLook cloud virus check SDK (not published): the verdict on one installed
// app, as AppChecker gives it. The app names this type by the SDK's short name.
package com.trustlook.sdk.b;

public class e {
    private final String packageName;
    private final String sha256;
    private final String virusName;

    public e(String packageName, String sha256, String virusName) {
        this.packageName = packageName;
        this.sha256 = sha256;
        this.virusName = virusName;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Lower-case hex SHA-256 of the app's APK. */
    public String getSha256() {
        return sha256;
    }

    /** The name the signature list gives the match, or null when the APK matched none. */
    public String getVirusName() {
        return virusName;
    }

    public boolean isVirus() {
        return virusName != null;
    }
}
