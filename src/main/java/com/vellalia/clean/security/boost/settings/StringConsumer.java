package com.vellalia.clean.security.boost.settings;

/**
 * Holds the presenter until the subscription ends.
 */
final class StringConsumer implements d.c.b_2 {

    private final PrivacySettingsPresenterImpl presenter;

    private StringConsumer(final PrivacySettingsPresenterImpl privacySettingsPresenterImpl) {
        this.presenter = privacySettingsPresenterImpl;
    }

    public static d.c.b_2 create(final PrivacySettingsPresenterImpl privacySettingsPresenterImpl) {
        return new StringConsumer(privacySettingsPresenterImpl);
    }

    @Override
    public void a(Object obj) {
        // The value must be a String; anything else fails the cast.
        PrivacySettingsPresenterImpl.onVersionLoaded(this.presenter, (String) obj);
    }
}
