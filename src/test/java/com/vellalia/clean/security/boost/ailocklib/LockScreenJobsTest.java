package com.vellalia.clean.security.boost.ailocklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.superx.android.cleanlibrary.clean.CleanService;
import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.BoundServices;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;
import com.vellalia.clean.security.boost.ailocklib.screen.view.ScreenLockShowAdView;
import com.vellalia.clean.security.boost.ailocklib.screen.view.ScreenLockViewPager;
import com.vellalia.clean.security.boost.ailocklib.service.AILockService;
import com.vellalia.clean.security.boost.browser.search.BrowseSearchActivity;
import com.vellalia.clean.security.boost.service.AiLockManager;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.search.HotWordResponse;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.util.StorageUtils;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lock screen: with the smart lock on, the lock service turns a screen-on into the overlay in
 * the WindowManager, showing the device's time, battery, memory and storage; a swipe unlocks it.
 * Its boost panel, its ad slots (no ad ever fills here), the hot-word curtain and the relay of its
 * events to the app's analytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LockScreenJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppStart start;

    @Before
    public void setUp() {
        start = new AppStart();
    }

    /** The user turns the smart lock on; the service it starts is brought up as the system does. */
    private void enableSmartLock() {
        new GeneralSettingsStore(app).setSafeLockEnabled(true);
        start.run(300);
        assertNotNull(start.service(AILockService.class));
    }

    /** The lock overlays in the WindowManager. */
    private static List<View> locks() {
        List<View> locks = new ArrayList<>();
        for (View window : LockScreenDevice.windows()) {
            if (window.findViewById(R.id.screen_lock_viewpager) != null) {
                locks.add(window);
            }
        }
        return locks;
    }

    private View screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        start.run(300);
        List<View> locks = locks();
        assertEquals(1, locks.size());
        return locks.get(0);
    }

    /** The events that reached the app's analytics tracker. */
    private static List<String> trackedEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith("event ")) {
                events.add(item.msg.substring(6));
            }
        }
        return events;
    }

    private String clock() {
        return DateFormat.format(DateFormat.is24HourFormat(app) ? "HH:mm" : "h:mm", System.currentTimeMillis()).toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** How much of a bar its fill covers, in percent of the bar's width as laid out. */
    private static int fill(View root, int bar) {
        View view = root.findViewById(bar);
        return Math.round(view.findViewById(R.id.round_corner_progress_layout).getWidth() * 100f / view.getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenOnShowsTheDeviceFiguresAndASwipeToTheSlidePageUnlocks() throws Exception {
        LockScreenDevice.battery(64, true);
        LockScreenDevice.memoryInUse(65);
        enableSmartLock();

        String before = clock();
        View lock = screenOn();
        String clock = text(lock, R.id.screen_lock_date_clock_text);
        assertTrue(clock, clock.equals(before) || clock.equals(clock()));
        assertEquals(DateUtils.formatDateTime(app, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR),
                text(lock, R.id.screen_lock_date_month_of_day_text));
        assertEquals("64%", text(lock, R.id.screen_lock_charge_textview));
        assertEquals(app.getString(R.string.screenlock_charging_text), text(lock, R.id.screen_lock_battery_text));
        assertEquals("65%", text(lock, R.id.screen_lock_ram_textview));
        long used = StorageUtils.getUsedStorage() * 100 / StorageUtils.getTotalStorage();
        String storage = text(lock, R.id.screen_lock_storage_textview);
        assertTrue(storage, Math.abs(Integer.parseInt(storage.replace("%", "")) - used) <= 1);
        // The bars are filled as the figures give, as soon as the lock shows.
        assertEquals(65, fill(lock, R.id.screen_lock_ram_progress), 1);
        assertEquals(64, fill(lock, R.id.screen_lock_charge_progress), 1);
        assertEquals(Integer.parseInt(storage.replace("%", "")), fill(lock, R.id.screen_lock_storage_progress), 1);
        start.screenshot("lock-screen", lock);

        // The battery drops while the lock is up.
        LockScreenDevice.battery(15, false);
        start.run(100);
        assertEquals("15%", text(lock, R.id.screen_lock_charge_textview));
        assertEquals(app.getString(R.string.screenlock_battery_text), text(lock, R.id.screen_lock_battery_text));
        assertEquals(15, fill(lock, R.id.screen_lock_charge_progress), 1);

        ScreenLockViewPager pager = lock.findViewById(R.id.screen_lock_viewpager);
        assertEquals(1, pager.getCurrentItem());
        // The finger drags the slide page three quarters into view.
        LockScreenDevice.swipe(pager, 100, 900, 900, 0);
        start.run(500);
        assertTrue(locks().isEmpty());
        assertTrue(PreferenceHelper.getBoolean(app, "UNLOCK_FINISHED", false));
    }

    @Test
    public void tappingTheRamBarShowsTheBoostPanelWithoutAnAdAndClosingItLowersTheRamFigure() {
        LockScreenDevice.memoryInUse(80);
        enableSmartLock();
        View lock = screenOn();

        lock.findViewById(R.id.screen_lock_ram_click_view).performClick();
        ScreenLockShowAdView panel = (ScreenLockShowAdView) lock.findViewById(R.id.screenlock_finish_llyt).getParent();
        // The boost ad gets no fill: the spinner stops and the panel shows its result without an ad.
        start.run(600);
        assertEquals(View.GONE, panel.findViewById(R.id.screenlock_animal_rlyt).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.screenlock_ad_rlyt).getVisibility());
        Matcher freed = Pattern.compile("(\\d+) MB of memory freed").matcher(text(panel, R.id.screenlock_title_text));
        assertTrue(freed.matches());
        int megabytes = Integer.parseInt(freed.group(1));
        assertTrue(megabytes >= 200 && megabytes <= 499);
        assertEquals(app.getString(R.string.screenlock_ram_description_text), text(panel, R.id.screenlock_content_text));

        panel.findViewById(R.id.screenlock_ad_close_img).performClick();
        assertNull(lock.findViewById(R.id.screenlock_finish_llyt));
        int ram = Integer.parseInt(text(lock, R.id.screen_lock_ram_textview).replace("%", ""));
        assertTrue(String.valueOf(ram), ram >= 73 && ram <= 75);

        // The storage bar's panel has the plain title; it closes on a tap once it has grown in.
        lock.findViewById(R.id.screen_lock_storage_click_view).performClick();
        start.run(600);
        assertEquals(app.getString(R.string.screenlock_ram_title_text), text(lock, R.id.screenlock_title_text));
        ((View) lock.findViewById(R.id.screenlock_finish_llyt).getParent()).performClick();
        assertNull(lock.findViewById(R.id.screenlock_finish_llyt));
        assertEquals(1, locks().size());

        // The taps reached the app's analytics through the lock service.
        assertTrue(trackedEvents().containsAll(Arrays.asList("SAFE_LOCK_SHOW_LOCK_EVENT", "SAFE_LOCK_CLICK_RAM_EVENT",
                "SAFE_LOCK_CLICK_STORAGE_EVENT", "SAFE_LOCK_SHOW_FUNCTION_MEMORY_AD_EVENT")));
    }

    @Test
    public void hotWordsFetchedByTheAppHangFromTheRopeAndATappedWordOpensInTheBrowserAndUnlocks() throws Exception {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            words.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"title\":\"word")
                    .append(i).append("\",\"keyword\":\"key").append(i).append("\"}");
        }
        final byte[] feed = ("{\"code\":200,\"message\":\"ok\",\"data\":{\"hotwords\":[" + words + "]}}")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean hotWords = exchange.getRequestURI().getPath().equals("/contents/hotwords");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(hotWords ? 200 : 404, hotWords ? feed.length : -1);
            if (hotWords) {
                exchange.getResponseBody().write(feed);
            }
            exchange.close();
        });
        server.start();
        new AppPreferences(app).put("API_BASE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        BoundServices.serve(CleanService.class);
        try {
            // The app's background service, started with the process, fetches the words.
            enableSmartLock();
            start.run(1500);
        } finally {
            server.stop(0);
        }

        View lock = screenOn();
        View rope = lock.findViewById(R.id.hot_word_rope_curtain_view);
        assertTrue(rope.isShown());
        LockScreenDevice.swipe(rope, 10, 10, 0, 0);
        start.run(300);
        RecyclerView list = lock.findViewById(R.id.hot_word_recycle);
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        String word = text(row, R.id.hot_word_one_title_tv);
        assertTrue(word, word.matches("word\\d+"));

        row.findViewById(R.id.hot_word_one_layout).performClick();
        start.run(500);
        assertTrue(locks().isEmpty());
        assertEquals(BrowseSearchActivity.class, start.front().getClass());
        SuggestionItem opened = (SuggestionItem) start.front().getIntent().getSerializableExtra("SEARCH_CONTENT");
        assertEquals(word, opened.getTitle());
        assertTrue(opened.getUrl(), opened.getUrl().endsWith("q=" + word));
    }

    @Test
    public void adSlotsFromTheServerGetNoFillSoTheirCardsStayHiddenAndTheLockStillUnlocks() {
        Gson gson = new Gson();
        ConfigSourceImpl config = new ConfigSourceImpl(app);
        // As the app stores the lock screen's answers of belief/beliefc and belief/lockbannerads.
        config.setSecondaryLock(gson.fromJson("{\"slots\":[{\"ad_ids\":[\"n1\"]},{\"ad_ids\":[\"n2\"]},"
                + "{\"ad_ids\":[\"n3\"]}]}", AdResponse.class));
        config.replacePrimaryLock(gson.fromJson("{\"slots\":[{\"ad_ids\":[\"b0\",\"b1\"]}]}", AdResponse.class));
        enableSmartLock();
        View lock = screenOn();
        start.run(300);

        RecyclerView rows = lock.findViewById(R.id.screen_lock_item_recycler);
        RecyclerView grid = rows.getChildAt(0).findViewById(R.id.screen_lock_ad_item_recycler);
        assertEquals(3, grid.getChildCount());
        GridLayoutManager columns = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(2, columns.getSpanCount());
        assertEquals(2, columns.getSpanSizeLookup().getSpanSize(2));
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.ad_card_view).getVisibility());
        }
        RecyclerView banners = rows.getChildAt(1).findViewById(R.id.screen_lock_ad_item_recycler);
        assertEquals(1, banners.getChildCount());

        LockScreenDevice.swipe(lock.findViewById(R.id.screen_lock_viewpager), 100, 900, 900, 0);
        start.run(300);
        assertTrue(locks().isEmpty());
    }

    @Test
    public void aSecondScreenOnAddsNoSecondLockAndWithTheSmartLockOffTheScreenStaysFree() {
        enableSmartLock();
        screenOn();
        screenOn();
        // The app closes the lock itself, as after an unlock elsewhere.
        AiLockManager.getInstance(app).refresh();
        assertTrue(locks().isEmpty());

        // Switched off in the settings: the running service shows nothing any more.
        new GeneralSettingsStore(app).setSafeLockEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        start.run(300);
        assertTrue(locks().isEmpty());
    }

    @Test
    public void aTypedAddressInTheCurtainOpensAsItIsAndBlankTextOpensNothing() {
        // The app hands the lock its stored words, as after a fetch.
        SearchRepositoryImpl search = new SearchRepositoryImpl(app);
        search.saveResult(new Gson().fromJson("{\"hotwords\":[{\"title\":\"a\",\"keyword\":\"a\"}]}",
                HotWordResponse.class));
        search.clearCache();
        enableSmartLock();
        View lock = screenOn();
        EditText box = lock.findViewById(R.id.scene_search_edit);

        box.setText("  ");
        lock.findViewById(R.id.search_icon_layout).performClick();
        start.run(300);
        assertTrue(locks().isEmpty());
        assertEquals(null, start.front());

        lock = screenOn();
        box = lock.findViewById(R.id.scene_search_edit);
        box.setText("news.example.com");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        start.run(500);
        assertTrue(locks().isEmpty());
        SuggestionItem opened = (SuggestionItem) start.front().getIntent().getSerializableExtra("SEARCH_CONTENT");
        assertEquals("news.example.com", opened.getTitle());
        assertTrue(opened.getUrl(), opened.getUrl().contains("news.example.com"));
        assertFalse(opened.getUrl(), opened.getUrl().contains("q=news"));
    }
}
