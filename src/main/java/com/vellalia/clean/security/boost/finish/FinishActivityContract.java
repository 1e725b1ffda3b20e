/*
 * Declares the view and presenter pair for a finish screen. The view exposes hot-word labels,
 * loading and progress toggles, the hot-word and function-item models, and two ad managers. The
 * presenter adds nothing beyond the callback it extends. Both sides take their start/stop and
 * value callbacks from base interfaces.
 */
package com.vellalia.clean.security.boost.finish;

import com.vellalia.clean.security.boost.ailocklib.ads.InterstitialManager;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModelBase;
import com.vellalia.clean.security.boost.source.finishsource.model.ItemFinishModel;
import com.vellalia.clean.security.boost.source.search.HotWord;

import java.util.List;

public interface FinishActivityContract {

    interface ActivityView extends StartStopCallback {
        String getHotWordLabel(HotWord hotWord);

        void setLoadingVisible(boolean visible);

        boolean hasContent();

        ItemFinishModel getHotWords();

        void showProgress();

        void hideProgress();

        InterstitialManager getLockSettings();

        NativeManager getLockStatus();

        List<FinishModelBase> getFunctionItems();
    }

    interface ActivityPresenter extends ValueCallback {
    }
}
