package com.vellalia.clean.security.boost.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The gift box, opened from the home screen's gift icon while online. Ads never fill here, so the
 * box ends on its failure branch: the retry tip and the refresh button, which starts it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GiftJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void giftBoxWithoutAnAdOffersARetryThatStartsTheBoxAgain() throws Exception {
        AppStart start = new AppStart();
        MainActivity.start(app);
        start.run(1500);
        start.front().findViewById(R.id.main_scan_gitbox_img).performClick();
        start.run(300);
        assertEquals(GiftActivity.class, start.front().getClass());
        start.screenshot("gift-box");
        start.run(1500);

        TextView tip = start.front().findViewById(R.id.shuffle_anim_tip_text);
        View refresh = start.front().findViewById(R.id.shuffle_anim_refresh_img);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Loading failed. Tap to retry", tip.getText().toString());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.GONE, start.front().findViewById(R.id.shuffle_anim_contain_Rlyt).getVisibility());
        start.screenshot("gift-retry");

        refresh.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, start.front().findViewById(R.id.shuffle_anim_contain_Rlyt).getVisibility());
        assertFalse(start.front().isFinishing());
        // lets the click debouncer re-arm before the next test
        start.run(100);
    }
}
