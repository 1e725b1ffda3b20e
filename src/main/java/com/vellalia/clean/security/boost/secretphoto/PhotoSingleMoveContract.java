/*
 * Pairs a view that is handed its Callback through onResult with a Callback that has start/stop
 * hooks and onMoved, which takes a single CategoryFile rather than a list.
 */
package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

public interface PhotoSingleMoveContract {

    interface View2 extends ValueCallback<Callback> {
    }

    interface Callback extends StartStopCallback {

        void onMoved(CategoryFile moved);
    }

}
