package com.vellalia.clean.security.boost.source.applock.helper;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.Security;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search over the lockable apps by their label.
 */
public class SecurityFilter {

    private SecurityFilter() {
    }

    /**
     * The apps whose label contains the query, ignoring case and surrounding spaces, in their
     * original order. A new list is returned; the given one is left as it is.
     */
    public static List<Security> filter(String query, List<Security> all) {
        List<Security> result = new ArrayList<>();
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        for (Security security : all) {
            String label = security.getLabel();
            if (TextUtils.isEmpty(needle)
                    || (label != null && label.toLowerCase(Locale.getDefault()).contains(needle))) {
                result.add(security);
            }
        }
        return result;
    }
}
