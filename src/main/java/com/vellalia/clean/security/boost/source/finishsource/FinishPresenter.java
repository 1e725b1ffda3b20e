/*
 * Presenter that holds a required context. checkNotNull throws NullPointerException on a null
 * context, so construction fails at once. It implements FinishView, which declares no methods.
 */
package com.vellalia.clean.security.boost.source.finishsource;

import android.content.Context;

import com.google.common.base.Preconditions;

public class FinishPresenter implements FinishView {
    private static final String TAG = FinishPresenter.class.getSimpleName();
    private Context context;

    public FinishPresenter(Context context) {
        this.context = Preconditions.checkNotNull(context);
    }
}
