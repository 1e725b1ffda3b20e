/*
 * Declares the data contract for a search feature: a SearchConfig, a HotWordResponse and a
 * SpeedDialResponse, each with its own save method, plus getters for speed-dial items, ad hot
 * words by version and grouped app config. buildUrl and buildQuery produce request strings from a
 * hot word or from a channel and token.
 */
package com.vellalia.clean.security.boost.source.browser;

import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.search.HotWordGroups;
import com.vellalia.clean.security.boost.source.search.HotWordResponse;
import com.vellalia.clean.security.boost.source.search.SearchConfig;
import com.vellalia.clean.security.boost.source.search.SpeedDialItem;
import com.vellalia.clean.security.boost.source.search.SpeedDialResponse;

import rx.Observable;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * The fetch, send and download calls return Observable values; the other methods read or store local
 * state such as the token, update interval, report time and flags.
 */
public interface RemoteApi {
    Observable<SearchConfig> fetchConfig();

    Observable<HotWordResponse> fetchResult();

    Observable<SpeedDialResponse> sendReport();

    /**
     * Takes the save path, APK name, type and install flag along with the URL; the Observable
     * emits the raw okhttp3 ResponseBody.
     */
    Observable<ResponseBody> downloadFile(String url, String savePath, String apkName, String type, boolean shouldInstall);

    void clearCache();

    String buildUrl(String url, HotWord hotWord);

    /**
     * isConfig selects which query is built from the channel and token given.
     */
    String buildQuery(boolean isConfig, String channel, String token);

    List<HotWord> getAdInfos(int version);

    List<SpeedDialItem> getConfigItems();

    /**
     * The same SpeedDialItem type as getConfigItems, returned as a list of lists.
     */
    List<List<SpeedDialItem>> getConfigItemGroups();

    boolean isFirstLaunch();

    String getToken();

    void setToken(String token);

    long getUpdateInterval();

    void setUpdateInterval(long interval);

    void saveConfig(SearchConfig searchConfig);

    void saveResult(HotWordResponse hotWordResponse);

    int getVersion();

    void saveReport(SpeedDialResponse speedDialResponse);

    long getLastReportTime();

    void setLastReportTime(long time);

    boolean isPremium();

    String getChannel();

    HotWordGroups getAppConfig();

    boolean isUpdateDue();

    void setDebugMode(boolean enabled);

    void setAdEnabled(boolean enabled);

    void setReportEnabled(boolean enabled);
}
