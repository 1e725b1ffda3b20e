/*
 * Defines the two sides of the intruder-photo screen: a presenter that receives lifecycle calls
 * and the user's selections, and a view that the presenter switches between progress, loading,
 * empty and content states and feeds with date-grouped photos.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.applock.model.IntruderDate;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;

import java.util.List;

public interface IntruderContract {
    interface Presenter extends StartStopCallback {
        void selectPosition(int position);

        void selectDate(long date);

        void photoClicked(IntruderRecord item);

        void deletePhoto(IntruderRecord item);
    }

    interface View2 extends ValueCallback<Presenter> {

        void showProgress(boolean show);

        void showLoading(boolean show);

        void showEmptyView(boolean show);

        void showContent();

        void showPhotos(List<IntruderDate> items);
    }
}
