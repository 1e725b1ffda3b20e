/*
 * Defines how to list the selectable languages, record the user's choice of item and position, and
 * supply a Context that reflects that choice.
 */
package com.vellalia.clean.security.boost.source.language;

import android.content.Context;

import com.vellalia.clean.security.boost.source.language2.LanguageItem;

import java.util.ArrayList;

public interface LanguageProvider {

    ArrayList<LanguageItem> getLanguages();

    void selectLanguage(LanguageItem item, int position);

    Context getContext();
}
