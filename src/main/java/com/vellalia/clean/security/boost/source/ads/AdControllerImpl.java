/*
 * Builds ad managers from string-array resources that are picked by an int scene code.
 * loadInterstitial creates a NativeManager from getNativeKeys, and loadBanner creates an
 * InterstitialManager from getInterstitialKeys; each new load replaces the manager held before it.
 * setNativeAds and setBannerAds store the given lists and at once start loading every entry's own
 * manager. release destroys the two loaded managers and every manager in the two stored lists.
 */
package com.vellalia.clean.security.boost.source.ads;

import android.content.Context;
import android.view.View;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.ailocklib.ads.BannerManager;
import com.vellalia.clean.security.boost.ailocklib.ads.InterstitialManager;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;

import java.util.List;

public class AdControllerImpl implements AdController {

    /**
     * Used to read the key arrays from resources and to create the InterstitialManager in
     * loadBanner.
     */
    private Context context;
    /**
     * The field names are crossed relative to their types: bannerAd holds the InterstitialManager
     * made by loadBanner, and interstitialAd holds the NativeManager made by loadInterstitial.
     */
    private InterstitialManager bannerAd;
    private NativeManager interstitialAd;
    private List<AdOptions> nativeAds;
    private List<AdSettings> bannerAds;

    public AdControllerImpl(Context context) {
        this.context = context;
    }

    /**
     * Creates the manager from the application instance rather than the stored context, using the
     * keys getNativeKeys returns for this scene, then calls clearListener on it.
     */
    @Override
    public void loadInterstitial(int scene) {
        // load ad
        interstitialAd = NativeManager.create(SpeedApplication.getInstance(), getNativeKeys(scene));
        interstitialAd.clearListener();
    }

    /**
     * Unlike loadInterstitial, this uses the context passed to the constructor.
     */
    @Override
    public void loadBanner(int scene) {
        bannerAd = InterstitialManager.create(context, getInterstitialKeys(scene));
        bannerAd.clearListener();
    }

    @Override
    public void setNativeAds(List<AdOptions> ads) {
        // A null list throws NullPointerException at the size check below, before any entry is
        // loaded.
        nativeAds = ads;

        // item layout depends on how many ads are shown
        int layoutId = nativeAds.size() > 2 ? (nativeAds.size() > 6 ? R.layout.screen_lock_main_ad_item_than_more : R.layout.screen_lock_main_ad_item_more) : (nativeAds.size() == 2 ? R.layout.screen_lock_main_ad_item_two : R.layout.screen_lock_main_ad_item_one);

        // layoutId depends only on the list size: 0 or 1 ads give the one layout, 2 gives two, 3
        // to 6 give more, and 7 or more give than_more; for example 4 ads take 4 > 2, then not >
        // 6, so the more layout. Every option gets the same layout, and an empty list loads
        // nothing.
        for (final AdOptions option : ads) {
            option.setLayoutId(layoutId);
            // option is final so the anonymous listener can reach it; each entry's own manager is
            // loaded on its own.
            option.getAdManager().load(new NativeManager.NativeListener() {

                @Override
                public void onLoaded() {
                    // Auto refresh is switched on whether the load succeeds or fails, so a failed
                    // entry is still set to refresh.
                    option.setAutoRefresh(true);
                }

                @Override
                public void onFailed(String errorMsg) {
                    option.setAutoRefresh(true);
                }

                @Override
                public void onClicked() {
                }
            });
        }
    }

    @Override
    public List<AdOptions> getNativeAds() {
        return nativeAds;
    }

    @Override
    public void setBannerAds(List<AdSettings> ads) {
        bannerAds = ads;

        // Same pattern as setNativeAds without any layout choice; a null list throws when the loop
        // starts.
        for (final AdSettings settings : ads) {
            settings.getAdManager().load(new BannerManager.BannerListener() {

                @Override
                public void onLoaded(View view) {
                    // Enabled is set to true after both a load and a failure, so an entry's state
                    // does not depend on the result.
                    settings.setEnabled(true);
                }

                @Override
                public void onFailed(String errorMsg) {
                    settings.setEnabled(true);
                }

                @Override
                public void onClosed() {
                }

                @Override
                public void onOpened() {
                }
            });
        }
    }

    @Override
    public List<AdSettings> getBannerAds() {
        return bannerAds;
    }

    @Override
    public String[] getNativeKeys(int scene) {
        // message_top_native is the fallback, so any scene not listed, such as 5000, returns that
        // array; case 4096 reads the same array again.
        String[] keys = context.getResources().getStringArray(R.array.message_top_native);

        switch (scene) {
            // Scene codes 28673, 16385, 4098 and 4099 also appear in getInterstitialKeys, where
            // they map to the interstitial arrays for the same screens.
            case 73728 :
                keys = context.getResources().getStringArray(R.array.splash_item_native);
                break;
            case 4096 :
                keys = context.getResources().getStringArray(R.array.message_top_native);
                break;
            case 4097 :
                keys = context.getResources().getStringArray(R.array.message_bottom_native);
                break;
            case 16384 :
                keys = context.getResources().getStringArray(R.array.memory_boost_shortcut_page_native);
                break;
            case 65536 :
                keys = context.getResources().getStringArray(R.array.shuffle_page_native);
                break;
            case 8192 :
                keys = context.getResources().getStringArray(R.array.applock_one_page_native);
                break;
            case 8193 :
                keys = context.getResources().getStringArray(R.array.applock_two_page_native);
                break;
            case 16385 :
                keys = context.getResources().getStringArray(R.array.memory_boost_result_page_native);
                break;
            case 28673 :
                keys = context.getResources().getStringArray(R.array.deep_clean_result_page_native);
                break;
            case 36864 :
                keys = context.getResources().getStringArray(R.array.device_optimize_item_native);
                break;
            case 69632 :
                keys = context.getResources().getStringArray(R.array.charge_dialog_page_native);
                break;
            case 12288 :
                keys = context.getResources().getStringArray(R.array.wifi_auto_scan_native);
                break;
            case 69633 :
                keys = context.getResources().getStringArray(R.array.screen_auto_boost_lock_native);
                break;
            case 77824 :
                keys = context.getResources().getStringArray(R.array.performance_native);
                break;
            case 77825 :
                keys = context.getResources().getStringArray(R.array.tools_native);
                break;
            case 4098 :
                keys = context.getResources().getStringArray(R.array.notify_manager_result_page_native);
                break;
            case 4099 :
                keys = context.getResources().getStringArray(R.array.safe_message_result_page_native);
                break;
            default :
                break;
        }

        return keys;
    }

    @Override
    public String[] getInterstitialKeys(int scene) {
        // wifi_result_page_interstitial is the fallback, so an unlisted scene such as 73728, which
        // has a native entry, still returns the wifi array here; case 12289 reads the same array.
        String[] keys = context.getResources().getStringArray(R.array.wifi_result_page_interstitial);

        switch (scene) {
            case 12289 :
                keys = context.getResources().getStringArray(R.array.wifi_result_page_interstitial);
                break;
            case 32768 :
                keys = context.getResources().getStringArray(R.array.battery_saver_result_page_interstitial);
                break;
            case 24576 :
                keys = context.getResources().getStringArray(R.array.onekey_result_page_interstitial);
                break;
            case 20480 :
                keys = context.getResources().getStringArray(R.array.cpu_result_page_interstitial);
                break;
            case 28673 :
                keys = context.getResources().getStringArray(R.array.deep_clean_result_page_interstitial);
                break;
            case 16385 :
                keys = context.getResources().getStringArray(R.array.memory_boost_result_page_interstitial);
                break;
            case 4098 :
                keys = context.getResources().getStringArray(R.array.notify_manager_interstitial);
                break;
            case 4099 :
                keys = context.getResources().getStringArray(R.array.safe_message_interstitial);
                break;
            default :
                break;
        }

        return keys;
    }

    @Override
    public InterstitialManager getBannerAd() {
        return bannerAd;
    }

    @Override
    public NativeManager getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * The null checks let release run before anything was loaded. The list entries' getAdManager
     * results are not checked for null, and the fields stay set, so calling release again calls
     * destroy a second time.
     */
    @Override
    public void release() {

        if (bannerAd != null)
            bannerAd.destroy();

        if (interstitialAd != null)
            interstitialAd.destroy();

        if (nativeAds != null) {
            for (AdOptions option : nativeAds) {
                option.getAdManager().destroy();
            }
        }

        if (bannerAds != null) {
            for (AdSettings settings : bannerAds) {
                settings.getAdManager().destroy();
            }
        }
    }
}
