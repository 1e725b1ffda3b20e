/*
 * Adapts RxJava's Action1 callback to the privacy presenter. Each emitted value is cast to String
 * and passed, together with the stored presenter, to onVersionLoaded, which shows the done state.
 * Instances are built only through create, since the constructor is private.
 */
package com.vellalia.clean.security.boost.settings;

final class StringConsumer implements rx.functions.Action1 {

    private final PrivacySettingsPresenterImpl presenter;

    private StringConsumer(final PrivacySettingsPresenterImpl privacySettingsPresenterImpl) {
        this.presenter = privacySettingsPresenterImpl;
    }

    public static rx.functions.Action1 create(final PrivacySettingsPresenterImpl privacySettingsPresenterImpl) {
        return new StringConsumer(privacySettingsPresenterImpl);
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException for a non-String value; loadVersion emits only a
        // String.
        PrivacySettingsPresenterImpl.onVersionLoaded(this.presenter, (String) obj);
    }
}
