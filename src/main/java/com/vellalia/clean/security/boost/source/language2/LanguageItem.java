/*
 * Holds one language choice for display: a name, a summary and a title, plus an enabled flag that
 * starts false and changes only through setEnabled.
 */
package com.vellalia.clean.security.boost.source.language2;

public class LanguageItem {
    private boolean enabled = false;
    private String name;
    private String summary;
    /**
     * The constructor always assigns title from its argument, so this default never survives
     * construction, even when that argument is null.
     */
    private String title = "Change language";

    public LanguageItem(String name, String summary, String title) {
        this.name = name;
        this.summary = summary;
        this.title = title;
    }

    public String getName() {
        return this.name;
    }

    public String getSummary() {
        return this.summary;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return this.title;
    }
}
