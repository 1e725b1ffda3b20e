/*
 * Stores and serves a browser's search settings: the search config, the chosen engine URL, the
 * speed-dial list, hot-word data, bookmarks and several flags, all kept in AppPreferences, with
 * objects saved as Gson JSON. Network fetches go through a NewConfigService from ApiClient, and
 * each sends the map built by buildCommonParams. The fetch methods return Observables without
 * saving anything, so callers must pass results to saveConfig, saveReport or saveResult before the
 * readers see them. Readers fall back to built-in defaults when a key is empty, such as the ask
 * URL, a fixed speed-dial list or a new response. Hot words are filtered to those with a cover
 * image and shuffled, then trimmed or cut into pages.
 */
package com.vellalia.clean.security.boost.source.browser;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.service.AiLockManager;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.search.HotWordGroups;
import com.vellalia.clean.security.boost.source.search.HotWordResponse;
import com.vellalia.clean.security.boost.source.search.SearchConfig;
import com.vellalia.clean.security.boost.source.search.SearchParams;
import com.vellalia.clean.security.boost.source.search.SpeedDialItem;
import com.vellalia.clean.security.boost.source.search.SpeedDialResponse;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionList;
import com.vellalia.clean.security.boost.source.configsource.model.CommonParams;
import com.vellalia.clean.security.boost.source.configsource.utils.NewConfigService;
import com.vellalia.clean.security.boost.util.DeviceUtils;
import com.vellalia.clean.security.boost.util.network.ApiClient;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Observable;

import net.grandcentrix.tray.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

public class SearchRepositoryImpl implements RemoteApi {
    /**
     * Application context used for string and icon resources, for DeviceUtils lookups and for
     * AppPreferences; it is never reassigned.
     */
    private final Context          appContext;
    /**
     * Backing store for every persisted value here; each getter reads it again, so there is no
     * in-memory cache to keep in step.
     */
    private AppPreferences         preferences;
    private NewConfigService       configService;
    /**
     * Converts stored JSON strings to SearchConfig, SpeedDialResponse, HotWordResponse and
     * SuggestionList objects and back.
     */
    private Gson                   gson;


    public SearchRepositoryImpl(Context context) {
        // checkNotNull throws for a null context before the preferences or service are built.
        appContext = (com.google.common.base.Preconditions.checkNotNull(context));
        preferences = new AppPreferences(appContext);
        configService = ApiClient.getInstance().createService(NewConfigService.class);
        gson = new Gson();
    }

    /**
     * The fetched config is not stored here; loadSearchConfig keeps returning the old or default
     * value until saveConfig is called with it.
     */
    @Override
    public Observable<SearchConfig> fetchConfig() {
        return configService.getSearchConfig(buildCommonParams());
    }

    /**
     * With nothing saved, returns a config whose search and hot-word URLs are both the ask URL
     * resource; otherwise it deserializes a new object on every call.
     */
    public SearchConfig loadSearchConfig() {
        String searchResult = preferences.getString("SEARCH_CONFIG", "");
        if (TextUtils.isEmpty(searchResult)) {
            return new SearchConfig.Builder()
                    .withSearchUrl(appContext.getString(R.string.common_search_ask_url))
                    .withHotWordUrl(appContext.getString(R.string.common_search_ask_url)).build();
        } else {
            return gson.fromJson(searchResult, SearchConfig.class);
        }
    }

    /**
     * Overwrites the whole SEARCH_CONFIG entry that loadSearchConfig reads.
     */
    @Override
    public void saveConfig(SearchConfig searchConfig) {
        preferences.put("SEARCH_CONFIG", gson.toJson(searchConfig));
    }

    /**
     * Returns the speed-dial fetch unsaved; saveReport is what writes it to COMMON_URL_DATA.
     */
    @Override
    public Observable<SpeedDialResponse> sendReport() {
        return configService.getSpeeddailConfig(buildCommonParams());
    }

    /**
     * The engine the user picked (written by setToken); before any pick, the stored config's search
     * URL. Falls back to the ask URL when that is empty, so an empty value is never returned from
     * here.
     */
    @Override
    public String getToken() {
        // The default argument is evaluated on every call, so the stored config is deserialized
        // even when setToken has already stored an engine URL.
        String url = preferences.getString("SEARCH_ENGINE_URL", loadSearchConfig().getSearchUrl());
        if (TextUtils.isEmpty(url)) {
            return appContext.getString(R.string.common_search_ask_url);
        } else {
            return url;
        }
    }

    /**
     * Reads only the config's hot-word URL, so setToken does not change it; downloadFile sends it
     * as the search URL for sources other than browser and lock-screen search.
     */
    @Override
    public String getChannel() {
        String url = loadSearchConfig().getHotWordUrl();
        if (TextUtils.isEmpty(url)) {
            return appContext.getString(R.string.common_search_ask_url);
        } else {
            return url;
        }
    }

    /**
     * Cuts the speed-dial list into pages of eight. Example: the twelve built-in items give one
     * page of 8 and one of 4; 16 items give two full pages and no remainder page; an empty list
     * gives no pages. Each page is a subList view over the single list loaded here.
     */
    @Override
    public List<List<SpeedDialItem>> getConfigItemGroups() {
        List<List<SpeedDialItem>> result = new ArrayList<>();
        SpeedDialResponse packItemData = getCommonUrlData();
        List<SpeedDialItem> items = packItemData.getSpeedDials();
        // pages of 8 items, the last page holds the remainder
        int pageCount = items.size() / 8;

        for (int i = 0; i < pageCount; i++) {
            List<SpeedDialItem> item = items.subList(i * 8, (i + 1) * 8);
            result.add(item);
        }

        int divide = items.size() % 8;
        if (divide != 0) {
            List<SpeedDialItem> item = items.subList(pageCount * 8, pageCount * 8 + divide);
            result.add(item);
        }

        return result;
    }

    /**
     * Builds the six engine choices in a fixed order; an item is checked only when its URL string
     * equals the stored engine URL exactly, so a stored URL matching none leaves all of them
     * unchecked.
     */
    @Override
    public List<SpeedDialItem> getConfigItems() {
        String searchEngineUrl = getSearchEngineUrl();

        List<SpeedDialItem> items = new ArrayList<>();
        items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_google))
                .setIconId(R.mipmap.browser_safe_search_google_icon)
                .setClickUrl(appContext.getString(R.string.common_search_google_url))
                .setChecked(appContext.getString(R.string.common_search_google_url).equals(searchEngineUrl)));
        items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_baidu))
                .setIconId(R.mipmap.browser_safe_search_baidu_icon)
                .setClickUrl(appContext.getString(R.string.common_search_baidu_url))
                .setChecked(appContext.getString(R.string.common_search_baidu_url).equals(searchEngineUrl)));
        items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_yahoo))
                .setIconId(R.mipmap.browser_safe_search_yahoo_icon)
                .setClickUrl(appContext.getString(R.string.common_search_yahoo_url))
                .setChecked(appContext.getString(R.string.common_search_yahoo_url).equals(searchEngineUrl)));
        items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_bing))
                .setIconId(R.mipmap.browser_safe_search_bing_icon)
                .setClickUrl(appContext.getString(R.string.common_search_bing_url))
                .setChecked(appContext.getString(R.string.common_search_bing_url).equals(searchEngineUrl)));
        items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_aol))
                .setIconId(R.mipmap.browser_safe_search_aol_icon)
                .setClickUrl(appContext.getString(R.string.common_search_aol_url))
                .setChecked(appContext.getString(R.string.common_search_aol_url).equals(searchEngineUrl)));
        items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_duckduckgo))
                .setIconId(R.mipmap.browser_safe_search_duck_icon)
                .setClickUrl(appContext.getString(R.string.common_search_duckduckgo_url))
                .setChecked(appContext.getString(R.string.common_search_duckduckgo_url).equals(searchEngineUrl)));

        return  items;
    }

    @Override
    public String buildQuery(boolean canUseAsUrl, String template, String input) {
        if (canUseAsUrl) {
            if (!input.contains("http://") && !input.contains("https://")) {
                input = "http://" + input;
            }
        } else {
            input = fillUrlTemplate(template, input);
        }
        return input;
    }

    @Override
    public String buildUrl(String template, HotWord word) {
        // The hot word's title is what fills the {query} placeholder.
        return fillUrlTemplate(template, word.getTitle());
    }

    /**
     * Every occurrence of each placeholder is replaced; the words go in encoded for a URL. {aid}
     * and {device_id} both receive the device id. A template with none of these placeholders comes
     * back unchanged.
     */
    private String fillUrlTemplate(String template, String input) {
        String url = template;
        // The contains checks keep the DeviceUtils lookups from running for placeholders the
        // template lacks. Example: "s?q={query}" with input "a b" gives "s?q=a%20b".
        if (url.contains("{query}")) {
            url = url.replace("{query}", Uri.encode(input));
        }
        if (url.contains("{local}")) {
            url = url.replace("{local}", DeviceUtils.getLocale(appContext));
        }
        if (url.contains("{aid}")) {
            url = url.replace("{aid}", DeviceUtils.getDeviceId(appContext));
        }
        if (url.contains("{device_id}")) {
            url = url.replace("{device_id}", DeviceUtils.getDeviceId(appContext));
        }
        return url;
    }

    /**
     * Reads the same key that setToken writes, but when nothing is stored it falls back to the ask
     * URL, not to the config's search URL as getToken does; getConfigItems and getVersion compare
     * against this value.
     */
    public String getSearchEngineUrl() {
        return preferences.getString("SEARCH_ENGINE_URL", appContext.getString(R.string.common_search_ask_url));
    }

    @Override
    public void setToken(String url) {
        // Stored as given; getToken, getSearchEngineUrl, getConfigItems and getVersion all read
        // this entry.
        preferences.put("SEARCH_ENGINE_URL", url);
    }

    @Override
    public boolean isPremium() {
        // Reads SEARCH_BAR_SHOW, which setReportEnabled writes; false until it has been set.
        return preferences.getBoolean("SEARCH_BAR_SHOW", false);
    }

    @Override
    public void setReportEnabled(boolean enable) {
        // Writes the flag that isPremium reads.
        preferences.put("SEARCH_BAR_SHOW", enable);
    }

    @Override
    public boolean isFirstLaunch() {
        // Reads SEARCH_MENU_MORE, which setDebugMode writes; true until it has been set.
        return preferences.getBoolean("SEARCH_MENU_MORE", true);
    }

    @Override
    public void setDebugMode(boolean showAd) {
        // Writes the flag that isFirstLaunch reads.
        preferences.put("SEARCH_MENU_MORE", showAd);
    }

    @Override
    public boolean isUpdateDue() {
        // Reads SEARCH_CLICK_SHORTCUT, which setAdEnabled writes; false until it has been set.
        return preferences.getBoolean("SEARCH_CLICK_SHORTCUT", false);
    }

    @Override
    public void setAdEnabled(boolean showAd) {
        // Writes the flag that isUpdateDue reads.
        preferences.put("SEARCH_CLICK_SHORTCUT", showAd);
    }

    /**
     * With nothing stored, returns a newly constructed HotWordResponse; getAdInfos and
     * getAppConfig call getHotWords on whichever object comes back.
     */
    public HotWordResponse getHotWordData() {
        String searchResult = preferences.getString("SEARCH_NEW_HOT_WORD_DATA", "");

        HotWordResponse response;
        if (TextUtils.isEmpty(searchResult)) {
            response = new HotWordResponse();
        } else {
            response = gson.fromJson(searchResult, HotWordResponse.class);
        }

        return response;
    }

    @Override
    public void saveResult(HotWordResponse data) {
        // Replaces the whole stored hot-word response; fetchResult does not call this itself.
        preferences.put("SEARCH_NEW_HOT_WORD_DATA", gson.toJson(data));
    }

    /**
     * With nothing saved, returns twelve built-in entries, bookmarks first, so getConfigItemGroups
     * shows a page of 8 and a page of 4; otherwise the saved list as saveReport stored it.
     */
    public SpeedDialResponse getCommonUrlData() {
        String searchResult = preferences.getString("COMMON_URL_DATA", "");

        SpeedDialResponse packItemData;
        if (TextUtils.isEmpty(searchResult)) {
            packItemData = new SpeedDialResponse();

            List<SpeedDialItem> items = new ArrayList<>();
            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_bookmarks))
                    .setIconId(R.mipmap.browser_safe_bookmarks_icon)
                    .setClickUrl(appContext.getString(R.string.common_bookmarks_url)));
            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_facebook))
                    .setIconId(R.mipmap.browser_safe_facebook_icon)
                    .setClickUrl(appContext.getString(R.string.common_facebook_url)));
            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_youtube))
                    .setIconId(R.mipmap.browser_safe_youtube_icon)
                    .setClickUrl(appContext.getString(R.string.common_youtube_url)));
            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_amazon))
                    .setIconId(R.mipmap.browser_safe_amazon_icon)
                    .setClickUrl(appContext.getString(R.string.common_amazon_url)));
            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_magazine))
                    .setIconId(R.mipmap.browser_safe_news_icon)
                    .setClickUrl(appContext.getString(R.string.common_magazine_url)));

            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_macys))
                    .setIconId(R.mipmap.browser_safe_macys_icon)
                    .setClickUrl(appContext.getString(R.string.common_macys_url)));

            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_booking))
                    .setIconId(R.mipmap.browser_safe_booking_icon)
                    .setClickUrl(appContext.getString(R.string.common_booking_url)));

            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_homedepot))
                    .setIconId(R.mipmap.browser_safe_homedepot_icon)
                    .setClickUrl(appContext.getString(R.string.common_homedepot_url)));

            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_google))
                    .setIconId(R.mipmap.browser_safe_google_icon)
                    .setClickUrl(appContext.getString(R.string.common_google_url)));

            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_yahoo))
                    .setIconId(R.mipmap.browser_safe_yahoo_icon)
                    .setClickUrl(appContext.getString(R.string.common_yahoo_url)));

            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_twitter))
                    .setIconId(R.mipmap.browser_safe_twitter_icon)
                    .setClickUrl(appContext.getString(R.string.common_twitter_url)));

            items.add(new SpeedDialItem().setName(appContext.getString(R.string.common_ebay))
                    .setIconId(R.mipmap.browser_safe_ebay_icon)
                    .setClickUrl(appContext.getString(R.string.common_ebay_url)));

            packItemData.setSpeedDials(items);
        } else {
            packItemData = gson.fromJson(searchResult, SpeedDialResponse.class);
        }

        return packItemData;
    }

    @Override
    public void saveReport(SpeedDialResponse data) {
        // Inserts a bookmarks entry at the front of the caller's own list, so saved data starts
        // with bookmarks like the built-in list does. The list from getSpeedDials must accept add,
        // and calling this twice on the same object inserts the entry twice.
        data.getSpeedDials().add(0, new SpeedDialItem()
                .setName(appContext.getString(R.string.common_bookmarks))
                .setIconId(R.mipmap.browser_safe_bookmarks_icon)
                .setClickUrl(appContext.getString(R.string.common_bookmarks_url)));
        preferences.put("COMMON_URL_DATA", gson.toJson(data));
    }

    @Override
    public long getLastReportTime() {
        // Zero until setLastReportTime has stored a value; the unit is whatever the caller stores.
        return preferences.getLong("COMMON_URL_DATA_LAST_TIME", 0L);
    }

    @Override
    public void setLastReportTime(long lastTime) {
        // Only stores the value; nothing here compares it with the current time.
        preferences.put("COMMON_URL_DATA_LAST_TIME", lastTime);
    }

    @Override
    public void clearCache() {
        // Reads the stored hot-word JSON, empty when none, and hands the raw string to
        // AiLockManager; the stored entry itself is left in place.
        String string = preferences.getString("SEARCH_NEW_HOT_WORD_DATA", "");
        AiLockManager.getInstance(appContext).setLockTheme(string);
    }

    @Override
    public long getUpdateInterval() {
        // Shares the SEARCH_HOT_WORD_DATA_LAST_TIME entry with setUpdateInterval; zero when never
        // set.
        return preferences.getLong("SEARCH_HOT_WORD_DATA_LAST_TIME", 0L);
    }

    @Override
    public void setUpdateInterval(long interval) {
        preferences.put("SEARCH_HOT_WORD_DATA_LAST_TIME", interval);
    }

    /**
     * Maps the stored engine URL to the icon of the matching engine by exact string comparison; a
     * URL matching none of the six keeps the starting duck icon.
     */
    @Override
    public int getVersion() {
        int lockId = R.mipmap.browser_safe_search_duck_icon;
        String searchEngineUrl = getSearchEngineUrl();
        if (searchEngineUrl.equals(appContext.getString(R.string.common_search_google_url))) {
            lockId = R.mipmap.browser_safe_search_google_icon;
        } else if (searchEngineUrl.equals(appContext.getString(R.string.common_search_baidu_url))) {
            lockId = R.mipmap.browser_safe_search_baidu_icon;
        } else if (searchEngineUrl.equals(appContext.getString(R.string.common_search_yahoo_url))) {
            lockId = R.mipmap.browser_safe_search_yahoo_icon;
        } else if (searchEngineUrl.equals(appContext.getString(R.string.common_search_bing_url))) {
            lockId = R.mipmap.browser_safe_search_bing_icon;
        } else if (searchEngineUrl.equals(appContext.getString(R.string.common_search_aol_url))) {
            lockId = R.mipmap.browser_safe_search_aol_icon;
        } else if (searchEngineUrl.equals(appContext.getString(R.string.common_search_duckduckgo_url))) {
            lockId = R.mipmap.browser_safe_search_duck_icon;
        }
        return lockId;
    }

    @Override
    public Observable<HotWordResponse> fetchResult() {
        return configService.getHotWordModel(buildCommonParams());
    }

    @Override
    public Observable<ResponseBody> downloadFile(String title, String coverImageUrl, String keyword, String source, boolean isUrlDeleted) {
        // Builds the hot-word click report whose fields are posted as a form map.
        SearchParams params = new SearchParams();

        // values that could not be encoded are sent as they are
        String encodeTitle = title;
        String encodeCoverImage = coverImageUrl;
        String encodeKeyword = keyword;
        String timestamp;
        String pkgName;
        String search;
        String channel;
        String encodeSource = source;

        // title, keyword and source must not be null, since URLEncoder.encode is called on them
        // unconditionally.
        try {
            encodeTitle = URLEncoder.encode(title, "UTF-8");
            // An empty cover image URL is not encoded and is left out of the parameters below.
            if (!TextUtils.isEmpty(coverImageUrl)) {
                encodeCoverImage = URLEncoder.encode(coverImageUrl, "UTF-8");
            }
            encodeKeyword = URLEncoder.encode(keyword, "UTF-8");
            timestamp = URLEncoder.encode(String.valueOf(System.currentTimeMillis()), "UTF-8");
            pkgName = URLEncoder.encode("com.vellalia.clean.security.boost", "UTF-8");
            search = URLEncoder.encode(getToken(), "UTF-8");
            channel = URLEncoder.encode(getChannel(), "UTF-8");
            encodeSource = URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CrashReport.postCatchedException(e);
            timestamp = String.valueOf(System.currentTimeMillis());
            pkgName = "com.vellalia.clean.security.boost";
            search = getToken();
            channel = getChannel();
        }

        params.withTitle(encodeTitle);
        if (!TextUtils.isEmpty(encodeCoverImage)) {
            params.withCoverImageUrl(encodeCoverImage);
        }
        if (!TextUtils.isEmpty(encodeKeyword)) {
            params.withKeyword(encodeKeyword);
        }
        params.withTimestamp(timestamp);
        params.withAppId(pkgName);
        // When isUrlDeleted is true no search URL is sent at all.
        if (!isUrlDeleted) {
            // The source is compared after encoding; the two constants hold only letters and
            // underscores, which URLEncoder leaves unchanged, so they match the raw source. These
            // searches send the engine URL, any other source sends the hot-word URL.
            if (TextUtils.equals(encodeSource, "source_browser_search") || TextUtils.equals(encodeSource, "source_locker_screen_search")) {
                params.withSearchUrl(search);
            } else {
                params.withSearchUrl(channel);
            }
        }
        params.withSource(encodeSource);

        // The map from SearchParams carries only the fields set above.
        return configService.postClickHotWord(params.getMap());
    }

    /**
     * Emits the stored bookmarks once as a single list, an empty list when there are none.
     */
    public Observable<List<SuggestionItem>> fetchBrowseBookmarks() {
        return Observable.from(loadBrowseBookmarks()).toList();
    }

    /**
     * Bookmarks are unique by exact URL: a known URL changes nothing, and a new one is appended at
     * the end and saved. The Observable emits an empty string in both cases.
     */
    public Observable<String> addBrowseBookmark(String title, String url, boolean isHotword) {
        List<SuggestionItem> bookmarks = loadBrowseBookmarks();
        if (!containsBookmark(bookmarks, url)) {
            //添加
            SuggestionItem browserHistory = new SuggestionItem();
            browserHistory.setUrl(url);
            browserHistory.setTitle(title);
            browserHistory.setHotWord(isHotword);
            bookmarks.add(browserHistory);
            SuggestionList suggestionList = new SuggestionList();
            suggestionList.setItems(bookmarks);
            preferences.put("BROWSE_BOOK_MARKES", gson.toJson(suggestionList));
        }
        return Observable.just("");
    }

    public Observable<List<SuggestionItem>> removeBrowseBookmarks(List<SuggestionItem> data) {
        List<SuggestionItem> result = loadBrowseBookmarks();

        if (result.size() == data.size()) {
            result.clear();
        } else {
            for (int i = 0; i < result.size(); i++) {
                SuggestionItem item = result.get(i);
                for (SuggestionItem data1 : data) {
                    // Matching is by URL only, so titles and hot-word flags of the passed items
                    // are ignored.
                    if (item.getUrl().equals(data1.getUrl())) {
                        result.remove(i);
                        // Stepping back keeps the loop on the item that slid into the removed
                        // slot, so adjacent matches are not skipped.
                        i--;
                        break;
                    }
                }
            }
        }
        // Saved even when nothing was removed; the emitted list is the one just stored.
        saveBrowseBookmarks(result);
        return Observable.from(result).toList();
    }

    private void saveBrowseBookmarks(List<SuggestionItem> data) {
        // Writes the same SuggestionList JSON shape that addBrowseBookmark writes and
        // loadBrowseBookmarks reads.
        SuggestionList suggestionList = new SuggestionList();
        suggestionList.setItems(data);
        preferences.put("BROWSE_BOOK_MARKES", gson.toJson(suggestionList));
    }

    /**
     * Removes only the first entry with this exact URL, then saves the list whether or not one was
     * found.
     */
    public void removeBrowseBookmark(String url) {
        List<SuggestionItem> bookmarks = loadBrowseBookmarks();
        for (int i = 0; i < bookmarks.size(); i++) {
            if (url.equals(bookmarks.get(i).getUrl())) {
                bookmarks.remove(i);
                break;
            }
        }
        saveBrowseBookmarks(bookmarks);
    }

    public void recordSearchClickHomeTime() {
        // Wall-clock milliseconds, read back by getSearchClickHomeTime.
        preferences.put("BROWSE_SEARCH_CLICK_HOME_TIME", System.currentTimeMillis());
    }

    public void clearSearchClickHomeTime() {
        // Zero matches the default that getSearchClickHomeTime returns when nothing is stored.
        preferences.put("BROWSE_SEARCH_CLICK_HOME_TIME", 0);
    }

    public boolean isBrowseBookmarked(String url) {
        List<SuggestionItem> bookmarks = loadBrowseBookmarks();
        return containsBookmark(bookmarks, url);
    }

    public Long getSearchClickHomeTime() {
        return preferences.getLong("BROWSE_SEARCH_CLICK_HOME_TIME", 0L);
    }

    /**
     * Exact, case-sensitive comparison against each stored URL; the searched URL must not be null.
     */
    private boolean containsBookmark(List<SuggestionItem> data, String item) {
        for (SuggestionItem s : data) {
            if (item.equals(s.getUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call deserializes a new list, which callers change and then pass to
     * saveBrowseBookmarks; with nothing stored it is an empty ArrayList they can add to.
     */
    public List<SuggestionItem> loadBrowseBookmarks() {
        List<SuggestionItem> data = new ArrayList<>();
        String bookmarks = preferences.getString("BROWSE_BOOK_MARKES", "");
        if (!TextUtils.isEmpty(bookmarks)) {
            SuggestionList suggestionList = gson.fromJson(bookmarks, SuggestionList.class);
            data = suggestionList.getItems();
        }
        return data;
    }

    @Override
    public List<HotWord> getAdInfos(int counts) {
        HotWordResponse hotWordResponse = getHotWordData();
        List<HotWord> hotWords = hotWordResponse.getHotWords();
        hotWords = shuffleItems(hotWords);

        counts = Math.min(counts, hotWords.size());
        List<HotWord> HotWords = new ArrayList<HotWord>();
        for (int i = 0; i < counts; i++) {
            HotWords.add(hotWords.get(i));
        }
        return HotWords;
    }

    @Override
    public HotWordGroups getAppConfig() {
        HotWordResponse hotWordResponse = getHotWordData();
        HotWordGroups HotWords = new HotWordGroups();
        List<List<HotWord>> result = new ArrayList<>();
        List<HotWord> hotWords = hotWordResponse.getHotWords();
        hotWords = shuffleItems(hotWords);
        // only full pages of 9 are kept
        int pageCount = hotWords.size() / 9;
        for (int index = 0; index < pageCount; index++) {
            List<HotWord> hotwrod = hotWords.subList(index * 9, (index + 1) * 9);
            result.add(hotwrod);
        }

        HotWords.setHotWords(result);

        return HotWords;
    }

    // returns the items that have a cover image, in random order
    private List<HotWord> shuffleItems(List<HotWord> hotWords) {
        hotWords = filterValidItems(hotWords);
        List<HotWord> result = new ArrayList<>();
        // Marks each drawn index and redraws until an unmarked one comes up, so each valid item
        // lands in the result exactly once; an empty list gives an empty result.
        boolean[] pickedIndex = new boolean[hotWords.size()];
        for (int i = 0; i < hotWords.size(); i++) {
            Random rand = new Random();
            int index = rand.nextInt(hotWords.size());
            while (pickedIndex[index]) {
                index = rand.nextInt(hotWords.size());
            }
            pickedIndex[index] = true;
            result.add(hotWords.get(index));
        }
        return result;
    }

    /**
     * Keeps the original order of the words that pass hasUrl and returns a new list, leaving the
     * input untouched.
     */
    private List<HotWord> filterValidItems(List<HotWord> hotWords) {
        List<HotWord> result = new ArrayList<>();
        for (int i = 0; i < hotWords.size(); i++) {
            HotWord hotWord = hotWords.get(i);
            if (hasUrl(hotWord)) {
                result.add(hotWord);
            }
        }
        return result;
    }

    private boolean hasUrl(HotWord hotWord) {
        // True only when the cover image URL is non-empty; the word's other fields are not
        // checked.
        return !TextUtils.isEmpty(hotWord.getCoverImageUrl());
    }

    /**
     * Built again for each request, so the timestamp is always current. The country comes
     * lowercased from the configuration locale and the version code is fixed at 6.
     */
    private Map<String, Object> buildCommonParams() {
        CommonParams commonParams = new CommonParams();
        commonParams.setCountry(appContext.getResources().getConfiguration().locale.getCountry().toLowerCase());
        commonParams.setAppId("com.vellalia.clean.security.boost");
        commonParams.setVersionCode(String.valueOf(6));
        commonParams.setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));
        commonParams.setTimestamp(String.valueOf(System.currentTimeMillis()));
        String aid = DeviceUtils.getDeviceId(appContext);
        String local = DeviceUtils.getLocale(appContext);

        // The device id fills both the device id and aid fields, and both are left out when it is
        // empty; the locale is likewise left out when empty.
        if (!TextUtils.isEmpty(aid)) {
            commonParams.setDeviceId(aid);
            commonParams.setAid(aid);
        }
        if (!TextUtils.isEmpty(local)) {
            commonParams.setLocale(local);
        }

        return commonParams.getMap();
    }
}
