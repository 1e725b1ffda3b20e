package com.vellalia.clean.security.boost.source.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.BannerManager;
import com.vellalia.clean.security.boost.ailocklib.ads.EmptyBannerManager;
import com.vellalia.clean.security.boost.ailocklib.ads.EmptyInterstitialManager;
import com.vellalia.clean.security.boost.ailocklib.ads.EmptyNativeManager;
import com.vellalia.clean.security.boost.ailocklib.ads.InterstitialManager;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad facade: scene codes pick their ad keys, and an ad's answer, fill or not, lets its card
 * refresh, so a screen never waits for an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFacadeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AdControllerImpl controller = new AdControllerImpl(app);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<AdOptions> natives(int count) {
        List<AdOptions> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new AdOptions().setPadding(i).setAdManager(
                    NativeManager.create(RuntimeEnvironment.getApplication(), new String[]{"n" + i})));
        }
        return ads;
    }

    @Test
    public void sceneCodesPickTheirAdKeysAndOtherScenesTheDefaults() {
        assertArrayEquals(new String[]{"splash_item_native_belief", "splash_item_native_admob"},
                controller.getNativeKeys(73728));
        assertArrayEquals(new String[]{"tools_native_belief", "tools_native_admob"}, controller.getNativeKeys(77825));
        assertArrayEquals(new String[]{"message_top_native_belief", "message_top_native_admob"},
                controller.getNativeKeys(1));
        assertArrayEquals(new String[]{"onekey_result_page_interstitial_belief", "onekey_result_page_interstitial_admob"},
                controller.getInterstitialKeys(24576));
        assertArrayEquals(new String[]{"wifi_result_page_interstitial_belief", "wifi_result_page_interstitial_admob"},
                controller.getInterstitialKeys(73728));
    }

    @Test
    public void nativeAdsTakeTheCardLayoutOfTheirCountAndRefreshOnTheirAnswer() {
        int[] counts = {1, 2, 5, 7};
        int[] layouts = {R.layout.screen_lock_main_ad_item_one, R.layout.screen_lock_main_ad_item_two,
                R.layout.screen_lock_main_ad_item_more, R.layout.screen_lock_main_ad_item_than_more};
        for (int i = 0; i < counts.length; i++) {
            List<AdOptions> ads = natives(counts[i]);
            controller.setNativeAds(ads);
            idle();
            for (AdOptions ad : ads) {
                assertEquals(layouts[i], ad.getSpanCount());
                assertTrue(ad.isAutoRefresh());
            }
        }

        List<AdSettings> banners = new ArrayList<>();
        banners.add(new AdSettings().setAdManager(BannerManager.create(app, new String[]{"b0", "b1"})));
        controller.setBannerAds(banners);
        idle();
        assertTrue(banners.get(0).isEnabled());
    }

    @Test
    public void aScreenLeftBeforeTheAnswerHearsNothingMore() {
        List<AdOptions> ads = natives(2);
        controller.setNativeAds(ads);
        controller.release();
        idle();
        assertFalse(ads.get(0).isAutoRefresh());
        assertFalse(ads.get(1).isAutoRefresh());
    }

    @Test
    public void withAdsSwitchedOffEveryManagerIsAnEmptyOne() {
        new AppPreferences(app).put("KEY_SHOW_AD", false);
        assertTrue(NativeManager.create(app, new String[]{"n"}) instanceof EmptyNativeManager);
        assertTrue(BannerManager.create(app, new String[]{"b0", "b1"}) instanceof EmptyBannerManager);
        assertTrue(InterstitialManager.create(app, new String[]{"i"}) instanceof EmptyInterstitialManager);
    }
}
