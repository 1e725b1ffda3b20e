package com.vellalia.clean.security.boost.ailocklib.observable;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.vellalia.clean.security.boost.source.bean.SearchConfig;
import com.vellalia.clean.security.boost.source.browser.RemoteApi;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.util.EventCenter;

import java.util.Observable;

/**
 * Hands the words of the lock screen's curtain to the app. Every word goes to the observers with
 * its index (0 typed search, 1 tapped word, 2 to 4 the curtain's slots filled without a tap). The
 * user's own picks, a typed search and a tapped word, are also posted as a SearchConfig on the
 * event bus, like the searches of the browser's home page, so the app opens them in its safe
 * browser; slot words open nothing.
 */
public class HotwordObservable extends Observable {
    private static HotwordObservable instance;

    public static synchronized HotwordObservable getInstance() {
        if (instance == null) {
            instance = new HotwordObservable();
        }
        return instance;
    }

    /**
     * One word with the index it was sent under, as the observers receive it.
     */
    public static class Pick {
        public final HotWord hotWord;
        public final int index;

        Pick(HotWord hotWord, int index) {
            this.hotWord = hotWord;
            this.index = index;
        }
    }

    public static void sendHotword(Context context, String title, String keyword, String coverUrl, int index) {
        HotWord hotWord = new HotWord();
        hotWord.setTitle(title);
        hotWord.setKeyword(keyword);
        hotWord.setCoverImageUrl(coverUrl);
        getInstance().publish(hotWord, index);
        if (isUserPick(index)) {
            RemoteApi search = new SearchRepositoryImpl(context.getApplicationContext());
            EventCenter.getInstance().post(new SearchConfig()
                    .setTitle(title)
                    .setKeyword(keyword)
                    .setCoverImageUrl(coverUrl)
                    .setSearchUrl(search.buildUrl(search.getChannel(), hotWord))
                    .setHotWord(true)
                    .setVerifyPassword(false)
                    .setSource("source_lock_screen_hot_word"));
        }
    }

    /**
     * A typed text: an address opens as it is, any other text is searched with the app's search
     * engine. Blank text sends nothing.
     */
    public static void sendHotwordSimple(Context context, String text, int index) {
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        String query = text.trim();
        HotWord hotWord = new HotWord();
        hotWord.setTitle(query);
        hotWord.setKeyword(query);
        getInstance().publish(hotWord, index);
        if (isUserPick(index)) {
            RemoteApi search = new SearchRepositoryImpl(context.getApplicationContext());
            boolean isUrl = Patterns.WEB_URL.matcher(query).matches();
            EventCenter.getInstance().post(new SearchConfig()
                    .setTitle(query)
                    .setKeyword(query)
                    .setCoverImageUrl("")
                    .setSearchUrl(search.buildQuery(isUrl, search.getToken(), query))
                    .setHotWord(false)
                    .setVerifyPassword(false)
                    .setSource("source_lock_screen_search"));
        }
    }

    static boolean isUserPick(int index) {
        return index == 0 || index == 1;
    }

    private void publish(HotWord hotWord, int index) {
        setChanged();
        notifyObservers(new Pick(hotWord, index));
    }
}
