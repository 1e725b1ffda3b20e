/*
 * Defines the presenter and view pair for the privacy settings screen. The view receives its
 * presenter through ValueCallback's onResult. The presenter pushes each stored setting back
 * through the view's setters, exposes setters for each toggle plus the temperature unit and
 * version getters, and inherits the active flag from ActiveFlags.
 */
package com.vellalia.clean.security.boost.settings;

import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.flags.ActiveFlags;

public interface PrivacySettingsContract {

    interface PrivacySettingsPresenter extends ActiveFlags{

        void setRealTimeEnabled(boolean enabled);

        void setWifiAutoScanEnabled(boolean enabled);

        void setSafeLockEnabled(boolean enabled);

        void setNotificationEnabled(boolean enabled);

        void setFloatBallLaunchShown(boolean enabled);

        void setChargeDialogShown(boolean enabled);

        void setAutoCleanEnabled(boolean enabled);

        void loadVersion();

        void postScanStartEvent();

        void closeNotifyShortcut();

        void setFloatBallShown(boolean enabled);

        boolean isFloatBallShown();

        boolean isNoActionUsageAccess();

        void setNoActionUsageAccess(boolean enabled);

        String getTempUnit();

        void setTempUnit(String tempUnit);

        String getVersion();

        String[] getTempUnitOptions();

        String getTempUnitTitle();
    }

    /**
     * Each letter-named setter receives one boolean from the presenter's syncView; which stored
     * setting feeds which setter is fixed there.
     */
    interface PrivacySettingsView extends ValueCallback<PrivacySettingsPresenter>{

        void setFlagA(boolean enabled);

        void setFlagB(boolean enabled);

        void setFlagC(boolean enabled);

        void setFlagD(boolean enabled);

        void setFlagE(boolean enabled);

        void setFloatBallIconShown(boolean shour);

        void setFlagF(boolean enabled);

        void setFlagG(boolean enabled);

        void setSecure(boolean isSet);

        void setFloatBallShown(boolean isShown);

        void setAppCount(int accessFrequentCount);

        /**
         * Called once the delayed emission started by loadVersion reaches the presenter.
         */
        void showDone();
    }

}
