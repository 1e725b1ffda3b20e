/*
 * Declares the view and presenter pair for the title screen: the view receives its presenter
 * through onResult, and the presenter adds loadTitle to start and stop callbacks.
 */
package com.vellalia.clean.security.boost.safemessage;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public class SafeMessageContracts {

    interface TitleView extends ValueCallback<TitlePresenter> {
        void showProgress();

        void hideProgress();

        void showTitle();
    }

    interface TitlePresenter extends StartStopCallback {
        void loadTitle();
    }
}
