/*
 * Pairs a finish-screen view with its presenter. The view turns feature flags on or off, formats
 * hot-word labels and hands out ad managers and ad lists, and FinishViewImpl implements it. The
 * presenter receives its view through ValueCallback<FinishView>, which FinishViewImpl calls from
 * its constructor. start() is what the view's onStart forwards to.
 */
package com.vellalia.clean.security.boost.finish;

import com.vellalia.clean.security.boost.ailocklib.ads.InterstitialManager;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;
import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.search.HotWord;

import java.util.List;

public class FinishContract {

    /**
     * Package-private, so only code in this package can implement or name the view type.
     */
    interface FinishView extends StartStopCallback {
        String getHotWordLabel(HotWord hotWord);

        void setProcessEnabled(boolean enabled);

        void setOptimizeEnabled(boolean enabled);

        void setFeatureEnabled(boolean enabled);

        void setFeatureBoostEnabled(boolean enabled);

        void setNotifyEnabled(boolean enabled);

        void setNotifyShown(boolean shown);

        void setMemoryEnabled(boolean enabled);

        void setProcessShown(boolean shown);

        InterstitialManager getLockSettings();

        NativeManager getLockStatus();

        List<AdOptions> getLockRecords();

        List<AdSettings> getLockEvents();

    }

    public interface FinishPresenter extends ValueCallback<FinishView> {
        void start();
    }
}
