package com.vellalia.clean.security.boost.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Turns a full file path into a file name and back, so a hidden photo's name alone tells where
 * it is restored. The name is the path's UTF-8 bytes in URL-safe Base64, which holds no path
 * separator.
 */
public class WifiSpeedContractHolder {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public String encryptName(String path) {
        return Base64.encodeToString(path.getBytes(UTF8), FLAGS);
    }

    /**
     * Returns the original path given to encryptName.
     */
    public String decryptName(String name) {
        return new String(Base64.decode(name, FLAGS), UTF8);
    }
}
