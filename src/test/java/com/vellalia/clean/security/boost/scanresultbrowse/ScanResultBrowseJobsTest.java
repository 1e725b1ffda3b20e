package com.vellalia.clean.security.boost.scanresultbrowse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
import com.vellalia.clean.security.boost.oneKeyScan.ScanDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The browser and search history found by the one-key scan, looked at from the result page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScanResultBrowseJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppStart start = new AppStart();

    @Test
    public void browseAndCleanTheBrowserHistoryThenIgnoreTheSearches() throws Exception {
        ScanDevice.prepare();
        ScanDevice.Browser browser = ScanDevice.browser();
        browser.pages.add(new String[]{"News", "http://news.example/"});
        browser.pages.add(new String[]{"", "http://mail.example/"});
        browser.searches.add("weather");
        ScanDevice.scanFromHome(start);

        cardTitled(R.string.scan_result_type_browser).performClick();
        start.run(300);
        assertEquals(ScanResultBrowseActivity.class, start.front().getClass());
        assertEquals("[News, http://mail.example/]", rows().toString());
        start.front().findViewById(R.id.rl_clean).performClick();
        start.run(1000);
        assertTrue(browser.pages.isEmpty());
        assertEquals(OneKeyScanActivity.class, start.front().getClass());
        assertNull(cardTitled(R.string.scan_result_type_browser));

        cardTitled(R.string.scan_result_type_search).performClick();
        start.run(300);
        assertEquals("[weather]", rows().toString());
        start.front().findViewById(R.id.rl_ignor).performClick();
        start.run(1000);
        assertEquals("[weather]", browser.searches.toString());
        assertEquals(OneKeyScanActivity.class, start.front().getClass());
        assertNull(cardTitled(R.string.scan_result_type_search));
    }

    private List<String> rows() {
        RecyclerView list = start.front().findViewById(R.id.recycler_network);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_network_text)).getText().toString());
        }
        return rows;
    }

    private View cardTitled(int title) {
        RecyclerView cards = start.front().findViewById(R.id.scan_result_recycler);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView type = cards.getChildAt(i).findViewById(R.id.tv_tittle_type);
            if (type != null && app.getString(title).contentEquals(type.getText())) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }
}
