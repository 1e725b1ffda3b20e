package com.vellalia.clean.security.boost.source.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.provider.Settings;

import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.search.HotWordResponse;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The search and feed store's rules: search addresses, bookmarks, random trending words, server errors. */
@RunWith(RobolectricTestRunner.class)
public class SearchRepositoryImplTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addressKeepsItsSchemeAndATemplateTakesTheWordsAndTheDeviceId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        SearchRepositoryImpl repository = new SearchRepositoryImpl(app);
        assertEquals("https://mail.example/inbox", repository.buildQuery(true, "unused", "https://mail.example/inbox"));
        assertEquals("https://s.example/?q=red%20shoes&aid=a1b2&d=a1b2",
                repository.buildQuery(false, "https://s.example/?q={query}&aid={aid}&d={device_id}", "red shoes"));
    }

    private static SuggestionItem mark(String url) {
        SuggestionItem item = new SuggestionItem();
        item.setUrl(url);
        return item;
    }

    @Test
    public void bookmarksStayOnePerAddressAndDeletingRemovesTheChosenAddresses() {
        SearchRepositoryImpl repository = new SearchRepositoryImpl(app);
        repository.addBrowseBookmark("A", "https://a.example/", false).subscribe();
        repository.addBrowseBookmark("B", "https://b.example/", true).subscribe();
        repository.addBrowseBookmark("C", "https://c.example/", false).subscribe();
        repository.addBrowseBookmark("A again", "https://a.example/", false).subscribe();
        assertEquals(3, repository.loadBrowseBookmarks().size());
        assertTrue(repository.loadBrowseBookmarks().get(1).isHotWord());

        List<SuggestionItem> left = repository.removeBrowseBookmarks(
                Arrays.asList(mark("https://a.example/"), mark("https://c.example/"))).toBlocking().first();
        assertEquals(1, left.size());
        assertEquals("https://b.example/", left.get(0).getUrl());
        assertTrue(repository.isBrowseBookmarked("https://b.example/"));
        assertFalse(repository.isBrowseBookmarked("https://a.example/"));
    }

    @Test
    public void randomTrendingWordsComeOnlyFromThoseWithACoverAndNoMoreThanThereAre() {
        SearchRepositoryImpl repository = new SearchRepositoryImpl(app);
        repository.saveResult(new Gson().fromJson("{\"hotwords\":[{\"title\":\"a\",\"cover_image_url\":\"http://x/a.png\"},"
                + "{\"title\":\"b\"},{\"title\":\"c\",\"cover_image_url\":\"http://x/c.png\"},"
                + "{\"title\":\"d\",\"cover_image_url\":\"\"}]}", HotWordResponse.class));
        List<HotWord> picked = repository.getAdInfos(5);
        assertEquals(2, picked.size());
        assertTrue(picked.get(0).getTitle().matches("[ac]"));
        assertTrue(picked.get(1).getTitle().matches("[ac]"));
        assertFalse(picked.get(0).getTitle().equals(picked.get(1).getTitle()));
        assertEquals(1, repository.getAdInfos(1).size());
    }

    /** A server on this machine that gives every request this body; the app is pointed at it. */
    private HttpServer serve(String answer, AtomicInteger asked) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        new AppPreferences(app).put("API_BASE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    @Test
    public void serverEnvelopeWithAnErrorCodeReachesTheCallerAsAnError() throws IOException {
        final AtomicInteger asked = new AtomicInteger();
        HttpServer server = serve("{\"code\":500,\"message\":\"busy\",\"data\":{}}", asked);
        try {
            new SearchRepositoryImpl(app).fetchConfig().toBlocking().first();
            fail("a failed answer was read as a search config");
        } catch (RuntimeException expected) {
            // The error reaches the subscriber; nothing is stored.
        } finally {
            server.stop(0);
        }
        assertEquals(1, asked.get());
    }

    @Test
    public void aPlainTextAnswerToAHotWordClickReachesTheCallerAsItIs() throws IOException {
        HttpServer server = serve("ok", new AtomicInteger());
        try {
            assertEquals("ok", new SearchRepositoryImpl(app)
                    .downloadFile("word", "", "key", "source_browser_search", false).toBlocking().first().string());
        } finally {
            server.stop(0);
        }
    }
}
