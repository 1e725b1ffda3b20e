package com.vellalia.clean.security.boost.main;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.tools.item.ToolItem;

import java.util.List;

/**
 * CONTRACTOR between VIEW and PRESENTER
 */
public class ToolsContract {

    /**
     * This interface represents the PRESENTSION of the application.
     * It communicates directly with OBJECTS to provide the desired responses to any of VIEW's INTENTIONS.
     * Results are given back to the VIEW class though a reference to it.
     */
    interface ToolsPresenter extends StartStopCallback {

        /**
         * Writes the onboarded flag as true. There is no call to clear it.
         */
        void markOnboarded();

        boolean isPermissionGranted();

        String[] getPermissionTexts();

        boolean isAutoCleanOn();

        /**
         * Each setter stores its flag right away. The view is not refreshed until the next
         * onStart.
         */
        void setTipsShown(boolean isSet);

        boolean isWhitelistOn();

        boolean isRootOn();

        void setAlertEnabled(boolean isSet);

        boolean isCacheEmpty();

        void setNotifyEnabled(boolean isSet);

        void setLockEnabled(boolean isSet);
    }

    /**
     * This interface represents the VIEW of the application.
     * If something should be done in the application, it communicates with the PRESENTER by invoking its METHODS.
     */
    interface ToolsView extends ValueCallback<ToolsPresenter> {

        /**
         * status is the lock setting, isAccept is whether privacy was accepted, and the last
         * argument is the language name.
         */
        void showNotice(boolean status, boolean isAccept, String selectedLangName);

        /**
         * Receives the full list built for each onStart, not a partial update.
         */
        void showTools(List<ToolItem> toolItemList);
    }

}
