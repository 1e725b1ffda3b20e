/*
 * Manages the app language from one stored code, the "language_code" preference, which reads
 * "auto" until selectLanguage writes a choice. getLanguages lists the fixed choices and enables
 * the stored one, and getSelectedLocale turns the code into a Locale, using the device locale for
 * auto. getContext applies that Locale to a copied Configuration, while applySelectedLocale
 * applies it to the context's own Resources. On every path setLocale picks the Configuration API
 * by Android version.
 */
package com.vellalia.clean.security.boost.source.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.service.AiLockManager;
import com.vellalia.clean.security.boost.source.language2.LanguageItem;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.google.common.base.Preconditions;

import net.grandcentrix.tray.AppPreferences;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageProviderImpl implements LanguageProvider {
    private final Context context;
    private AppPreferences preferences;

    public LanguageProviderImpl(Context context) {
        // A null context throws here rather than later inside AppPreferences.
        this.context = Preconditions.checkNotNull(context);
        preferences = new AppPreferences(this.context);

    }

    @Override
    public ArrayList<LanguageItem> getLanguages() {
        ArrayList<LanguageItem> list = new ArrayList<>();
        // The auto entry's title is resolved in the device locale through getLocalizedString, so
        // it appears in the system language whatever code is stored.
        list.add(new LanguageItem("auto", SpeedApplication.getInstance().getResources().getString(R.string.language_auto_detection), getLocalizedString(getSystemLocale(), R.string.activity_language_title)));
        list.add(new LanguageItem("ar", "العربية", "تغيير اللغة"));
        list.add(new LanguageItem("de", "Deutsch", "Sprache ändern"));
        list.add(new LanguageItem("en", "English", "Change language"));
        list.add(new LanguageItem("es", "español", "Cambiar de idioma"));
        list.add(new LanguageItem("fr", "Française", "Changer de langue"));
        list.add(new LanguageItem("in", "Indonesia", "Ubah bahasa"));
        list.add(new LanguageItem("it", "lingua italiana", "Cambia lingua"));
        list.add(new LanguageItem("ja", "日本語", "言語を変更"));
        list.add(new LanguageItem("ko", "한국의", "언어 변경"));
        list.add(new LanguageItem("ms", "Malay", "Tukar bahasa"));
        list.add(new LanguageItem("pt", "português", "mudar a língua"));
        list.add(new LanguageItem("ru", "русский", "Изменить язык"));
        list.add(new LanguageItem("th", "ไทย", "เปลี่ยนภาษา"));
        list.add(new LanguageItem("tr", "Türk", "Dili değiştir"));
        list.add(new LanguageItem("vi", "tiếng việt", "Thay đổi ngôn ngữ"));
        list.add(new LanguageItem("zh_CN", "简体中文", "更换语言"));
        list.add(new LanguageItem("zh_HK", "繁體中文（香港）", "更換語言"));
        list.add(new LanguageItem("zh_TW", "繁體中文（台灣）", "更換語言"));
        String languageCode = preferences.getString("language_code", "auto");
        // Only an item whose getName equals the stored code is enabled; a code that matches none
        // leaves all items disabled.
        for (int i = 0; i < list.size(); i++) {
            LanguageItem item = list.get(i);
            if (item.getName().equals(languageCode)) {
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
            }
        }
        return list;
    }

    public Locale getSystemLocale() {
        Locale systemLocale;
        // Above M, i.e. API 24 and up, the first entry of the locale list is used; older versions
        // read the single locale field.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            systemLocale = Resources.getSystem().getConfiguration().locale;
        }
        String language = systemLocale.getLanguage();
        String country = systemLocale.getCountry();
        // zh with country CN maps to Locale.CHINA, and zh with any other country, e.g. HK, maps to
        // Locale.TAIWAN; other languages lose their country, so pt_BR gives pt.
        if ("zh".equalsIgnoreCase(language)) {
            if ("cn".equalsIgnoreCase(country)) {
                return Locale.CHINA;
            } else {
                return Locale.TAIWAN;
            }
        } else {
            return new Locale(language);
        }
    }

    private void updateResources(Resources res) {
        Configuration configuration = new Configuration(res.getConfiguration());
        setLocale(configuration, getSelectedLocale());
        res = new Resources(res.getAssets(), res.getDisplayMetrics(), configuration);
    }

    /**
     * auto keeps the result of getSystemLocale, zh_CN gives Locale.CHINA, zh_HK and zh_TW both
     * give Locale.TAIWAN, and any other code such as de becomes new Locale("de").
     */
    private Locale getSelectedLocale() {
        Locale locale = getSystemLocale();

        String languageCode = preferences.getString("language_code", "auto");

        if (!"auto".equals(languageCode)) {
            if ("zh_CN".equals(languageCode)) {
                locale = Locale.CHINA;
            } else {
                if ("zh_HK".equals(languageCode) || "zh_TW".equals(languageCode)) {
                    locale = Locale.TAIWAN;
                } else {
                    locale = new Locale(languageCode);
                }
            }
        }
        return locale;
    }

    /**
     * Builds a separate Resources from the same assets and metrics with a copied Configuration, so
     * one string is read in the given locale while the context's own Resources keep theirs.
     */
    public String getLocalizedString(Locale locale, int resId) {
        Resources res = context.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        setLocale(configuration, locale);
        String str;
        res = new Resources(res.getAssets(), res.getDisplayMetrics(), configuration);
        str = res.getString(resId);
        updateResources(res);
        return str;
    }


    /**
     * Unlike getContext, this edits the context's own Configuration and calls updateConfiguration,
     * so the existing Resources change instead of a new Context being made.
     */
    public void applySelectedLocale() {
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration configuration = res.getConfiguration();
        Locale locale = getSelectedLocale();
        setLocale(configuration, locale);
        res.updateConfiguration(configuration, metrics);
    }

    @Override
    public Context getContext() {
        // A copy of the configuration is changed before the new context is built from
        // it.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        setLocale(configuration, getSelectedLocale());
        // The original context keeps its old locale; only the returned Context shows the selected
        // language.
        return context.createConfigurationContext(configuration);
    }

    private void setLocale(Configuration configuration, Locale locale) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
    }

    /**
     * The code is stored before the refresh event is posted, so a listener that reads the
     * preference on receiving the event sees the new value.
     */
    @Override
    public void selectLanguage(LanguageItem item, int position) {
        preferences.put("language_code", item.getName());
        setLanguageChanged(true);
        sendRefreshLanguageEvent();
        AiLockManager.getInstance(context).setLanguageCode(item.getName());
    }


    /**
     * selectLanguage sets this to true; nothing in this class writes false, and isLanguageChanged
     * returns false only until the first write.
     */
    public void setLanguageChanged(boolean value) {
        preferences.put("CHANGE_LANGUAGE", value);
    }

    public boolean isLanguageChanged() {
        return preferences.getBoolean("CHANGE_LANGUAGE", false);
    }

    private void sendRefreshLanguageEvent() {
        EventCenter.getInstance().post("refresh_language_event");
    }
}
