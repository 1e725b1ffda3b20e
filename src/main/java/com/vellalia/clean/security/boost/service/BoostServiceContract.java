package com.vellalia.clean.security.boost.service;

import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;

/**
 * The app-lock service (the view: it owns the lock overlay) and its presenter, which watches the
 * app in front and keeps the intruder records.
 */
public interface BoostServiceContract {

    interface BoostServiceView {

        void setPresenter(BoostServicePresenter presenter);

        /**
         * Shows the lock over the package with the stored password style (1 PIN, 2 pattern), and
         * whether and after how many wrong entries an intruder photo is taken.
         */
        void showStatus(String packageName, Integer lockType, boolean captureEnabled, int captureThreshold);
    }

    interface BoostServicePresenter {

        /**
         * Starts (or restarts) watching the app in front.
         */
        void onStart();

        void onStop();

        /**
         * When the intruder list was last opened; photos taken later count as new.
         */
        long getInterval();

        /**
         * The number of new intruder photos.
         */
        int getLevel();

        void setThreshold(int newPhotoCount);

        void recordIntruder(IntruderRecord record);

        /**
         * The lock was dismissed: the app it covered may be used until another app comes to the
         * front.
         */
        void restoreValue();
    }
}
