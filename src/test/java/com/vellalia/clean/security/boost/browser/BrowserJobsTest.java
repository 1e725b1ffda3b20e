package com.vellalia.clean.security.boost.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.BoundServices;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.browser.bookMarks.BookMarksActivity;
import com.vellalia.clean.security.boost.browser.bookMarks.BookMarksVerifyPasswordActivity;
import com.vellalia.clean.security.boost.browser.main.BrowserSafeActivity;
import com.vellalia.clean.security.boost.browser.search.BrowseSearchActivity;
import com.vellalia.clean.security.boost.browser.setting.BrowserSafeSettingActivity;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.safelock.LockDevice;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;
import com.vellalia.clean.security.boost.service.ServiceDevice;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.search.HotWordResponse;
import com.vellalia.clean.security.boost.source.search.SearchConfig;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.superx.android.cleanlibrary.clean.CleanService;

import net.grandcentrix.tray.AppPreferences;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The safe browser as the app opens it (its Tools row and the start that row calls, links from
 * other apps, the home-screen shortcut, the notification bar): its home with speed dials and
 * trending words from the feed server, searching, pages with their scan, bookmarks behind the
 * app-lock password, cleaning and the search engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BrowserJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppStart start;

    @Before
    public void setUp() {
        start = new AppStart();
    }

    /** Hot words as the server's feed gives them, n of them with a cover image. */
    private void hotWordsStored(int n) {
        StringBuilder json = new StringBuilder("{\"hotwords\":[");
        for (int i = 0; i < n; i++) {
            json.append(i == 0 ? "" : ",").append("{\"title\":\"word").append(i)
                    .append("\",\"keyword\":\"key").append(i)
                    .append("\",\"cover_image_url\":\"http://127.0.0.1:1/").append(i).append(".png\"}");
        }
        json.append(",{\"title\":\"bare\",\"keyword\":\"bare\"}]}");
        new SearchRepositoryImpl(app).saveResult(new Gson().fromJson(json.toString(), HotWordResponse.class));
    }

    private void openBrowserHome() {
        BrowserSafeActivity.start(app, false, false);
        start.run(800);
        assertEquals(BrowserSafeActivity.class, start.front().getClass());
    }

    private View page(int containerId) {
        Fragment fragment = ((FragmentActivity) start.front()).getSupportFragmentManager().findFragmentById(containerId);
        assertNotNull(fragment);
        return fragment.getView();
    }

    private static ViewPager pager(View banner) {
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    /** The row of the grid whose title is the given text. */
    private static View tile(RecyclerView grid, int titleId, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(titleId);
            if (text != null && title.contentEquals(text.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private String loadedUrl() {
        assertEquals(BrowseSearchActivity.class, start.front().getClass());
        WebView web = page(R.id.fm_browse_search).findViewById(R.id.browse_webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void homeFromToolsShowsSpeedDialsTrendingWordsEngineAndNewMark() {
        hotWordsStored(20);
        MainActivity.start(app);
        start.run(1500);
        ((ViewPager) start.front().findViewById(R.id.zonex_main_viewpager)).setCurrentItem(1);
        start.run(300);
        RecyclerView tools = start.front().findViewById(R.id.main_fragment_two_recycler);
        tile(tools, R.id.tools_normal_title_tv, app.getString(R.string.browser_safe_sub_title))
                .findViewById(R.id.tools_normal_layout_card).performClick();
        start.run(800);
        assertEquals(BrowserSafeActivity.class, start.front().getClass());

        View home = page(R.id.common_content_layout);
        // Twelve default sites in pages of eight, Bookmarks first.
        assertEquals(2, pager(home.findViewById(R.id.browser_safe_header_banner)).getAdapter().getCount());
        RecyclerView dials = home.findViewById(R.id.browser_safe_header_recycle);
        assertEquals(8, dials.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.common_bookmarks),
                ((TextView) dials.getChildAt(0).findViewById(R.id.browser_safe_grid_title_tv)).getText().toString());
        // Twenty words with a cover give two full pages of nine; the one without a cover is left out.
        assertEquals(2, pager(home.findViewById(R.id.browser_safe_content_banner)).getAdapter().getCount());
        RecyclerView words = home.findViewById(R.id.browser_safe_banner_recycle);
        assertEquals(9, words.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.common_content).getVisibility());
        // The default engine's icon and the "new" dot on More.
        assertEquals(R.mipmap.browser_safe_search_duck_icon, icon(home, R.id.browser_safe_search_icon_img));
        assertEquals(View.VISIBLE, home.findViewById(R.id.browser_safe_more_hot_view).getVisibility());
    }

    @Test
    public void typedWordsSearchEncodedWithTheServerTemplateAndAnAddressOpensAsIs() {
        SearchConfig config = new SearchConfig();
        config.setSearchUrl("https://find.example/q?s={query}&l={local}");
        config.setHotWordUrl("https://hot.example/{query}");
        new SearchRepositoryImpl(app).saveConfig(config);
        openBrowserHome();
        View home = page(R.id.common_content_layout);
        // No trending words yet: their area is left out.
        assertEquals(View.GONE, home.findViewById(R.id.common_content).getVisibility());
        home.findViewById(R.id.browser_safe_search_tv).performClick();
        start.run(300);
        assertEquals(View.VISIBLE, home.findViewById(R.id.browser_safe_search_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.browser_safe_hot_word_layout).getVisibility());
        EditText box = home.findViewById(R.id.browser_safe_search_etv);
        box.setText("fish & chips #1");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        start.run(800);
        assertEquals("https://find.example/q?s=fish%20%26%20chips%20%231&l=en", loadedUrl());

        // From the page's address bar: an address is opened with http:// in front.
        View browse = page(R.id.fm_browse_search);
        browse.findViewById(R.id.browser_url_editView).performClick();
        start.run(300);
        EditText again = browse.findViewById(R.id.browser_safe_search_etv);
        again.setText("example.org/news");
        again.onEditorAction(EditorInfo.IME_ACTION_DONE);
        start.run(300);
        assertEquals("http://example.org/news", loadedUrl());
    }

    @Test
    public void trendingWordOpensTheHotWordTemplateAndSpeedDialOpensItsSiteWhereABadCertificateIsCancelled() {
        hotWordsStored(9);
        SearchConfig config = new SearchConfig();
        config.setHotWordUrl("https://hot.example/{query}");
        new SearchRepositoryImpl(app).saveConfig(config);
        openBrowserHome();
        RecyclerView words = page(R.id.common_content_layout).findViewById(R.id.browser_safe_banner_recycle);
        View word = words.getChildAt(0);
        String title = ((TextView) word.findViewById(R.id.browser_safe_hot_word_title_tv)).getText().toString();
        word.findViewById(R.id.browser_safe_hot_word_layout).performClick();
        start.run(800);
        assertEquals("https://hot.example/" + title, loadedUrl());

        page(R.id.fm_browse_search).findViewById(R.id.browse_home_llyt).performClick();
        start.run(800);
        assertEquals(BrowserSafeActivity.class, start.front().getClass());
        RecyclerView dials = page(R.id.common_content_layout).findViewById(R.id.browser_safe_header_recycle);
        tile(dials, R.id.browser_safe_grid_title_tv, app.getString(R.string.common_facebook))
                .findViewById(R.id.browser_safe_grid_icon_layout).performClick();
        start.run(800);
        assertEquals(app.getString(R.string.common_facebook_url), loadedUrl());

        // A trusted page with a bad certificate: no warning, the load is cancelled and the scan ends.
        View browse = page(R.id.fm_browse_search);
        WebView web = browse.findViewById(R.id.browse_webview);
        shadowOf(web).getWebViewClient().onPageStarted(web, app.getString(R.string.common_facebook_url), null);
        Handler handler = new Handler();
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, app.getString(R.string.common_facebook_url)));
        start.run(700);
        assertEquals("cancel", handler.choice);
        assertEquals(R.mipmap.browser_scan_safe_small_icon, icon(browse, R.id.browser_icon_img));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** A link opened from another app, as a plain page (not a trusted hot word). */
    private View openLink(String url) {
        start.run(1);
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run(800);
        assertEquals(url, loadedUrl());
        return page(R.id.fm_browse_search);
    }

    /** The text of the app's own toast (a custom view) last shown. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        return ((TextView) toast.getView().findViewById(R.id.common_toast_text)).getText().toString();
    }

    private static int icon(View root, int id) {
        Drawable drawable = ((ImageView) root.findViewById(id)).getDrawable();
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static List<String> popupRows() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        List<String> rows = new ArrayList<>();
        ViewGroup items = popup.getContentView().findViewById(R.id.common_menu_popup_layout);
        for (int i = 0; i < items.getChildCount(); i++) {
            rows.add(((TextView) items.getChildAt(i).findViewById(R.id.common_menu_item_tv)).getText().toString());
        }
        return rows;
    }

    private static void tapPopupRow(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.common_menu_popup_layout)).getChildAt(index).performClick();
    }

    private static final class Handler extends SslErrorHandler {
        String choice = "none";

        @Override
        public void proceed() {
            choice = "proceed";
        }

        @Override
        public void cancel() {
            choice = "cancel";
        }
    }

    @Test
    public void pageScanShowsSafeAfterLoadAndWarnsOfABadCertificate() {
        View browse = openLink("https://news.example/today");
        WebView web = browse.findViewById(R.id.browse_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://news.example/today", null);
        start.run(100);
        assertEquals(R.mipmap.browser_scan_unkown_icon, icon(browse, R.id.browser_icon_img));
        client.onPageFinished(web, "https://news.example/today");
        start.run(700);
        assertEquals(R.mipmap.browser_scan_safe_small_icon, icon(browse, R.id.browser_icon_img));
        browse.findViewById(R.id.browser_icon_img).performClick();
        assertEquals(Arrays.asList(app.getString(R.string.dialog_menu_scan_safe)), popupRows());

        // A bad certificate on the next page: the warning; going back cancels the load.
        client.onPageStarted(web, "https://bad.example/", null);
        Handler handler = new Handler();
        client.onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://bad.example/"));
        start.run(700);
        assertEquals(R.mipmap.browser_scan_danger_small_icon, icon(browse, R.id.browser_icon_img));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.getString(R.string.browser_scan_danger_title),
                ((TextView) warning.findViewById(R.id.common_master_title_tv)).getText().toString());
        warning.findViewById(R.id.common_master_ok_tv).performClick();
        assertEquals("cancel", handler.choice);
        assertFalse(warning.isShowing());

        // A page that fails to load leaves the scan unknown.
        client.onPageStarted(web, "https://gone.example/", null);
        client.onReceivedError(web, -2, "no host", "https://gone.example/");
        start.run(100);
        assertEquals(R.mipmap.browser_scan_unkown_icon, icon(browse, R.id.browser_icon_img));
    }

    @Test
    public void starAddsThePageToBookmarksAndASecondTapRemovesIt() {
        View browse = openLink("https://news.example/today");
        WebView web = browse.findViewById(R.id.browse_webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://news.example/today");
        browse.findViewById(R.id.browse_add_bookmarks_llyt).performClick();
        start.run(300);
        List<SuggestionItem> marks = new SearchRepositoryImpl(app).loadBrowseBookmarks();
        assertEquals(1, marks.size());
        assertEquals("https://news.example/today", marks.get(0).getUrl());
        assertEquals("https://news.example/today", marks.get(0).getTitle());
        assertEquals(app.getString(R.string.browse_create_shortcut_successed), toastText());
        assertEquals(R.mipmap.browse_search_bookmarks_press, icon(browse, R.id.browse_add_bookmarks_img));

        browse.findViewById(R.id.browse_add_bookmarks_llyt).performClick();
        start.run(300);
        assertTrue(new SearchRepositoryImpl(app).loadBrowseBookmarks().isEmpty());
        assertEquals(R.mipmap.browse_search_bookmarks_normal, icon(browse, R.id.browse_add_bookmarks_img));
    }

    private void bookmarksStored() {
        SearchRepositoryImpl repository = new SearchRepositoryImpl(app);
        repository.addBrowseBookmark("News", "https://news.example/", false).subscribe();
        repository.addBrowseBookmark("Mail", "https://mail.example/", false).subscribe();
    }

    private void openBookmarksTile() {
        openBrowserHome();
        RecyclerView dials = page(R.id.common_content_layout).findViewById(R.id.browser_safe_header_recycle);
        tile(dials, R.id.browser_safe_grid_title_tv, app.getString(R.string.common_bookmarks))
                .findViewById(R.id.browser_safe_grid_icon_layout).performClick();
        start.run(800);
    }

    @Test
    public void bookmarksTileWithoutAnAppLockPasswordGoesToThePasswordSetup() {
        openBookmarksTile();
        assertEquals(SafeLockManagerActivity.class, start.front().getClass());
    }

    @Test
    public void bookmarksAskForTheAppLockPatternThenListEditAndDelete() {
        bookmarksStored();
        openBookmarksThroughThePattern();
        assertEquals(BookMarksActivity.class, start.front().getClass());

        Activity marks = start.front();
        assertEquals(app.getString(R.string.common_bookmarks), ((Toolbar) marks.findViewById(R.id.common_toolbar)).getTitle().toString());
        View list = page(R.id.fm_bookmarks);
        RecyclerView rows = list.findViewById(R.id.browser_bookmarks_recyview);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("https://mail.example/", ((TextView) rows.getChildAt(1)
                .findViewById(R.id.browser_bookmarks_url_textView)).getText().toString());

        // Edit mode: nothing ticked refuses to delete; one ticked row goes.
        marks.findViewById(R.id.bookmarks_edit_img).performClick();
        start.run(100);
        assertEquals(View.VISIBLE, list.findViewById(R.id.bookmarks_container_llyt).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.browser_bookmarks_checkbox).getVisibility());
        list.findViewById(R.id.bookmarks_delete_llyt).performClick();
        assertEquals(app.getString(R.string.applock_default_protect_at_least_one), toastText());
        start.run(100);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.browser_bookmarks_checkbox)).setChecked(true);
        list.findViewById(R.id.bookmarks_delete_llyt).performClick();
        start.run(300);
        List<SuggestionItem> left = new SearchRepositoryImpl(app).loadBrowseBookmarks();
        assertEquals(1, left.size());
        assertEquals("https://mail.example/", left.get(0).getUrl());
        assertEquals(1, rows.getAdapter().getItemCount());

        // Back leaves edit mode first; then a row opens its page.
        marks.onBackPressed();
        start.run(100);
        assertEquals(View.GONE, list.findViewById(R.id.bookmarks_container_llyt).getVisibility());
        assertEquals(BookMarksActivity.class, start.front().getClass());
        rows.getChildAt(0).performClick();
        start.run(800);
        assertEquals("https://mail.example/", loadedUrl());
        assertTrue(marks.isDestroyed());
    }

    @Test
    public void bookmarkUntickedAfterSelectAllStaysWhenTheRestAreDeletedAfterScrollingDown() {
        SearchRepositoryImpl repository = new SearchRepositoryImpl(app);
        for (int i = 0; i < 12; i++) {
            repository.addBrowseBookmark("Site " + i, "https://site" + i + ".example/", false).subscribe();
        }
        openBookmarksThroughThePattern();
        Activity marks = start.front();
        View list = page(R.id.fm_bookmarks);
        RecyclerView rows = list.findViewById(R.id.browser_bookmarks_recyview);

        // Edit, select all, untick the top row, scroll down to rows not shown before (now bound), delete.
        marks.findViewById(R.id.bookmarks_edit_img).performClick();
        start.run(100);
        marks.findViewById(R.id.bookmarks_edit_text).performClick();
        start.run(100);
        assertTrue(rows.getChildCount() < 12);
        rows.getChildAt(0).findViewById(R.id.browser_bookmarks_checkbox).performClick();
        rows.scrollToPosition(11);
        start.run(100);
        list.findViewById(R.id.bookmarks_delete_llyt).performClick();
        start.run(300);
        List<SuggestionItem> left = repository.loadBrowseBookmarks();
        assertEquals(1, left.size());
        assertEquals("https://site0.example/", left.get(0).getUrl());
    }

    /** The bookmarks tile asks for the app-lock pattern; drawing it opens the list. */
    private void openBookmarksThroughThePattern() {
        LockVerifier.savePassword(app, Arrays.asList(0, 1, 2, 5, 8));
        AppLockStore store = new AppLockStore(app);
        store.setPasswordStyle(2);
        store.setMemoAnswer("Rex");
        openBookmarksTile();
        assertEquals(BookMarksVerifyPasswordActivity.class, start.front().getClass());
        LockDevice.drawPattern((PatternLockView) page(R.id.common_content_layout)
                .findViewById(R.id.applock_pattern_lockview), 0, 1, 2, 5, 8);
        start.run(800);
    }

    @Test
    public void cleanOnThePageWipesItsDataAndClosesAfterTheAnimation() {
        View browse = openLink("https://news.example/today");
        Activity page = start.front();
        WebView web = browse.findViewById(R.id.browse_webview);
        browse.findViewById(R.id.browse_clean_llyt).performClick();
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertTrue(shadowOf(web).didClearCacheIncludeDiskFiles());
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        start.run(2000);
        // The shield has burst and the "cleaned" layout is up while the screen waits to close.
        assertEquals(1f, page(R.id.fm_history_clean).findViewById(R.id.browser_history_clean_ll).getAlpha(), 0.01f);
        assertFalse(page.isFinishing());
        start.run(1000);
        assertTrue(page.isDestroyed());
    }

    @Test
    public void shortcutFromTheMenuOpensHomeAsALauncherAndBackCleansIntoTheApp() {
        openBrowserHome();
        View home = page(R.id.common_content_layout);
        home.findViewById(R.id.browser_safe_more_layout).performClick();
        start.run(100);
        assertEquals(View.GONE, home.findViewById(R.id.browser_safe_more_hot_view).getVisibility());
        assertEquals(3, popupRows().size());
        tapPopupRow(1);
        start.run(100);
        Intent install = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                install = sent;
            }
        }
        assertNotNull(install);
        assertEquals(app.getString(R.string.browser_safe_sub_title), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertTrue(new SearchRepositoryImpl(app).isUpdateDue());

        // The launcher starts what the shortcut holds: the safe-browser home in launcher mode.
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        app.startActivity(new Intent(shortcut).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run(800);
        assertEquals(BrowserSafeActivity.class, start.front().getClass());
        assertTrue(start.fronts().contains(BrowseSearchActivity.class));

        start.front().onBackPressed();
        start.run(3000);
        assertEquals(MainActivity.class, start.front().getClass());
        assertTrue(start.fronts().indexOf(MainActivity.class) > start.fronts().lastIndexOf(BrowseSearchActivity.class));
        assertEquals(app.getString(R.string.browse_data_cleaned), toastText());
    }

    @Test
    public void turningTheHomeScreenRecreatesItWithoutReportingAClean() {
        openBrowserHome();
        Activity home = start.front();
        home.recreate();
        start.run(500);
        assertTrue(home.isDestroyed());
        assertEquals(BrowserSafeActivity.class, start.front().getClass());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void homeKeyWarnsAndAfterAMinuteAwayTheReturnStartsAFreshBrowser() {
        openLink("https://news.example/today");
        Activity page = start.front();
        SearchRepositoryImpl repository = new SearchRepositoryImpl(app);
        Intent homeKey = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");

        // Back within the minute: the page stays.
        app.sendBroadcast(homeKey);
        start.run(100);
        assertEquals(app.getString(R.string.browse_clean_data_one_minue), toastText());
        assertTrue(repository.getSearchClickHomeTime() > System.currentTimeMillis() - 5000);
        awayAndBack(page);
        assertFalse(page.isFinishing());

        // Back after more than a minute (the leave time is set back, as the clock would have moved).
        app.sendBroadcast(homeKey);
        start.run(100);
        new AppPreferences(app).put("BROWSE_SEARCH_CLICK_HOME_TIME", System.currentTimeMillis() - 61_000);
        awayAndBack(page);
        start.run(800);
        assertTrue(page.isDestroyed());
        assertEquals(BrowserSafeActivity.class, start.front().getClass());
        assertEquals(0L, (long) repository.getSearchClickHomeTime());
    }

    /** The user goes to the home screen and comes back to the page. */
    private static void awayAndBack(Activity page) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
    }

    @Test
    public void defaultBrowserProbeClosesAndALinkFromAnotherAppOpensAsAPlainPage() {
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.baidu.com/")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run(300);
        assertEquals(Arrays.asList(BrowseSearchActivity.class), start.fronts());
        assertEquals(null, start.front());

        View browse = openLink("http://shop.example/deal");
        assertEquals("http://shop.example/deal", ((TextView) browse.findViewById(R.id.browser_url_editView)).getText().toString());
    }

    @Test
    public void engineChosenFromTheSearchIconIsShownOnHomeAndSearchesWithIt() {
        SearchConfig config = new SearchConfig();
        config.setSearchUrl("https://find.example/q?s={query}");
        new SearchRepositoryImpl(app).saveConfig(config);
        openBrowserHome();
        View home = page(R.id.common_content_layout);
        home.findViewById(R.id.browser_safe_search_tv).performClick();
        start.run(300);
        home.findViewById(R.id.browser_safe_search_icon_layout).performClick();
        start.run(800);
        assertEquals(BrowserSafeSettingActivity.class, start.front().getClass());
        RecyclerView engines = page(R.id.common_content_layout).findViewById(R.id.browser_safe_setting_search_recycle);
        assertEquals(6, engines.getAdapter().getItemCount());
        tile(engines, R.id.browser_safe_linear_title_tv, app.getString(R.string.common_bing)).performClick();
        start.run(100);

        start.front().onBackPressed();
        start.run(500);
        assertEquals(BrowserSafeActivity.class, start.front().getClass());
        home = page(R.id.common_content_layout);
        assertEquals(R.mipmap.browser_safe_search_bing_icon, icon(home, R.id.browser_safe_search_icon_img));
        EditText box = home.findViewById(R.id.browser_safe_search_etv);
        box.setText("fish & chips");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        start.run(800);
        assertEquals("https://www.bing.com/search?q=fish%20%26%20chips", loadedUrl());
    }

    @Test
    public void notificationSearchBarIsTurnedOnFromTheOverlayOpensTheSearchAndTurnsOffFromTheMenu() {
        BoundServices.serve(CleanService.class);
        openBrowserHome();
        View home = page(R.id.common_content_layout);
        home.findViewById(R.id.browser_safe_search_tv).performClick();
        start.run(300);
        assertEquals(View.VISIBLE, home.findViewById(R.id.browser_safe_notification_enable_layout).getVisibility());
        home.findViewById(R.id.browser_safe_notification_enable_tv).performClick();
        start.run(300);
        assertTrue(new SearchRepositoryImpl(app).isPremium());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Notification bar = ServiceDevice.notification(457);
        assertNotNull(bar);

        ShadowDialog.getLatestDialog().dismiss();
        start.front().onBackPressed();
        start.run(300);
        ServiceDevice.tap(bar.contentIntent);
        start.run(800);
        assertEquals(BrowserSafeActivity.class, start.front().getClass());
        home = page(R.id.common_content_layout);
        assertEquals(View.VISIBLE, home.findViewById(R.id.browser_safe_search_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.browser_safe_notification_enable_layout).getVisibility());

        start.front().onBackPressed();
        start.run(300);
        home.findViewById(R.id.browser_safe_more_layout).performClick();
        start.run(100);
        tapPopupRow(2);
        start.run(100);
        assertFalse(new SearchRepositoryImpl(app).isPremium());
        assertEquals(null, ServiceDevice.notification(457));
    }

    /** The feed server on this machine: each path answers the envelope the app reads; the requests are kept. */
    private HttpServer feedServer(final List<String> requests) throws IOException {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            words.append(i == 0 ? "" : ",").append("{\"title\":\"news").append(i)
                    .append("\",\"keyword\":\"k").append(i).append("\",\"cover_image_url\":\"http://127.0.0.1:1/c.png\"}");
        }
        final Map<String, String> data = new HashMap<>();
        data.put("/belief/beliefconfi", "{\"search_url\":\"https://s.example/?q={query}\",\"hot_word_url\":\"https://h.example/?q={query}\"}");
        data.put("/contents/hotwords", "{\"hotwords\":[" + words + "]}");
        data.put("/belief/speeddail", "{\"speeddial\":[{\"name\":\"Weather\",\"click_url\":\"https://weather.example/\"}]}");
        data.put("/analytics/hotwords", "{}");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String body = data.get(exchange.getRequestURI().getPath());
            byte[] bytes = (body == null ? "" : "{\"code\":200,\"message\":\"ok\",\"data\":" + body + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        new AppPreferences(app).put("API_BASE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    private static String request(List<String> requests, String path) {
        for (String request : new ArrayList<>(requests)) {
            if (request.startsWith(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path + " in " + requests);
    }

    @Test
    public void feedFromTheServerFillsTheHomeAndATrendingTapIsReported() throws IOException {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = feedServer(requests);
        BoundServices.serve(CleanService.class);
        try {
            // The app's process starts, and with it the background service that fetches the feed.
            start.run(1500);
            String hotWords = request(requests, "/contents/hotwords?");
            assertTrue(hotWords, hotWords.contains("app_id=com.vellalia.clean.security.boost"));
            assertTrue(hotWords, hotWords.contains("version_code=6"));
            request(requests, "/belief/speeddail?");
            request(requests, "/belief/beliefconfi?");

            openBrowserHome();
            View home = page(R.id.common_content_layout);
            RecyclerView dials = home.findViewById(R.id.browser_safe_header_recycle);
            assertEquals(2, dials.getAdapter().getItemCount());
            tile(dials, R.id.browser_safe_grid_title_tv, app.getString(R.string.common_bookmarks));
            RecyclerView words = home.findViewById(R.id.browser_safe_banner_recycle);
            assertEquals(9, words.getAdapter().getItemCount());
            View word = words.getChildAt(0);
            String title = ((TextView) word.findViewById(R.id.browser_safe_hot_word_title_tv)).getText().toString();
            assertTrue(title.startsWith("news"));
            word.findViewById(R.id.browser_safe_hot_word_layout).performClick();
            start.run(1000);
            assertEquals("https://h.example/?q=" + title, loadedUrl());
            String report = request(requests, "/analytics/hotwords?");
            assertTrue(report, report.contains("title=" + title));
            assertTrue(report, report.contains("source=source_browser_hot_word"));
            assertTrue(report, report.contains("search_url=https%3A%2F%2Fh.example%2F%3Fq%3D%7Bquery%7D"));
        } finally {
            server.stop(0);
        }
    }
}
