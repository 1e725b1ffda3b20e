package com.vellalia.clean.security.boost.source.applock.verify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.vellalia.clean.security.boost.safelock.view.LockScreenInputView;

import net.grandcentrix.tray.AppPreferences;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

/**
 * Keeps the lock password and checks input against it. A pattern is the list of its cell ids and
 * a PIN the list of its key indexes, both written as a string by patternToString. Only a salted
 * SHA-256 digest of that string is stored (in the app's shared preference store, so the lock
 * service reads the same value), never the password itself.
 */
public class LockVerifier {

    private static final String KEY_SALT = "unlock_password_salt";
    private static final String KEY_DIGEST = "unlock_password_digest";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private LockVerifier() {
    }

    /**
     * The ids joined with commas, e.g. [0, 4, 8] gives "0,4,8"; the commas keep the PIN key 10
     * apart from the keys 1 and 0.
     */
    public static String patternToString(List<Integer> pattern) {
        StringBuilder builder = new StringBuilder();
        if (pattern != null) {
            for (int i = 0; i < pattern.size(); i++) {
                if (i > 0) {
                    builder.append(',');
                }
                builder.append(pattern.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * Replaces the stored password, with a new salt.
     */
    public static void savePassword(Context context, List<Integer> pattern) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String saltHex = toHex(salt);
        AppPreferences store = new AppPreferences(context);
        store.put(KEY_SALT, saltHex);
        store.put(KEY_DIGEST, digest(saltHex, patternToString(pattern)));
    }

    /**
     * False when no password is stored or the input is empty.
     */
    public static boolean verify(Context context, List<Integer> pattern) {
        AppPreferences store = new AppPreferences(context);
        String saltHex = store.getString(KEY_SALT, "");
        String stored = store.getString(KEY_DIGEST, "");
        String input = patternToString(pattern);
        if (TextUtils.isEmpty(stored) || TextUtils.isEmpty(input)) {
            return false;
        }
        return MessageDigest.isEqual(stored.getBytes(UTF_8), digest(saltHex, input).getBytes(UTF_8));
    }

    /**
     * Shakes the view sideways to show a wrong entry.
     */
    public static void shake(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 20, 0, 0);
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Empties every PIN slot (the LockScreenInputViews) in the row.
     */
    public static void resetDigits(LinearLayout digits) {
        for (int i = 0; i < digits.getChildCount(); i++) {
            View child = digits.getChildAt(i);
            if (child instanceof LockScreenInputView) {
                ((LockScreenInputView) child).setLockApp(false);
            }
        }
    }

    public static void clearDigits(LinearLayout digits) {
        resetDigits(digits);
    }

    private static String digest(String saltHex, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(saltHex.getBytes(UTF_8));
            return toHex(sha.digest(password.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides SHA-256.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
