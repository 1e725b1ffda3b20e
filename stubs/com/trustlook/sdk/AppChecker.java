// Stand-in for the TrustLook cloud virus check SDK (not published): checks an installed app by the
// SHA-256 digest of its APK against the signature list that ships in the assets
// (virus_signatures.txt), instead of asking the cloud.
package com.trustlook.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.trustlook.sdk.b.e;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppChecker {
    private static final String SIGNATURE_FILE = "virus_signatures.txt";

    private final Context context;
    private Map<String, String> signatures;

    public AppChecker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Digests the app's APK and looks the digest up. Returns null when the package is not installed
     * or its APK cannot be read; throws when the signature list cannot be read.
     */
    public e check(String packageName) throws IOException {
        Map<String, String> list = loadSignatures();
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
        if (info.sourceDir == null || !new File(info.sourceDir).canRead()) {
            return null;
        }
        String digest = sha256(new File(info.sourceDir));
        return new e(packageName, list.get(digest));
    }

    private synchronized Map<String, String> loadSignatures() throws IOException {
        if (signatures != null) {
            return signatures;
        }
        Map<String, String> list = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SIGNATURE_FILE), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int space = line.indexOf(' ');
                String digest = (space < 0 ? line : line.substring(0, space)).toLowerCase(Locale.US);
                list.put(digest, space < 0 ? digest : line.substring(space + 1).trim());
            }
        } finally {
            reader.close();
        }
        signatures = list;
        return list;
    }

    private static String sha256(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException ex) {
            throw new IOException(ex);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }
}
