/*
 * Pairs the trusted-app view with its presenter: the view receives the presenter through onResult,
 * and the presenter's start and stop follow the view's lifecycle.
 */
package com.vellalia.clean.security.boost.faith;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

import java.util.List;

public interface FaithContract {
    interface FaithView extends ValueCallback<FaithPresenter> {
        void showLoading();

        void showItems(List<String> packages);
    }

    interface FaithPresenter extends StartStopCallback {
        void removeApp(String packageName);
    }
}
