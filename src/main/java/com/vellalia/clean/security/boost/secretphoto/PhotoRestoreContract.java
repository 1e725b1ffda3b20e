/*
 * Pairs a view that is handed its Callback through onResult with a Callback whose one method
 * receives the list of restored CategoryFile.
 */
package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import java.util.ArrayList;

public interface PhotoRestoreContract {

    interface View2 extends ValueCallback<Callback> {
    }

    interface Callback {

        void onRestored(ArrayList<CategoryFile> restored);
    }
}
