/*
 * Pairs a view that is handed its Callback through onResult and shows a list of CategoryFile with
 * the Callback that PhotoMovePresenter implements: start/stop hooks, onLoadFailed and onMoved.
 */
package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import java.util.ArrayList;
import java.util.List;

public interface PhotoMoveContract {

    interface View2 extends ValueCallback<Callback> {
        void showFiles(List<CategoryFile> files);
    }

    interface Callback extends StartStopCallback {

        void onLoadFailed();

        void onMoved(ArrayList<CategoryFile> restored);
    }
}
