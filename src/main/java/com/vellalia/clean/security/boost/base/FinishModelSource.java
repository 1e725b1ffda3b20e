/*
 * Lets finish screens build result models and trigger ad loading when a model is added or removed,
 * keyed by localeKey.
 */
package com.vellalia.clean.security.boost.base;

import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;

public interface FinishModelSource {

    FinishModel createFinishModel(String title, int resId, String content, int localeKey);

    void onFinishModelAdded(int localeKey);

    FinishModel createCleanFinishModel(String title, int resId, String content, int localeKey);

    void onFinishModelRemoved(int localeKey);
}
