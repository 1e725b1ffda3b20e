/*
 * Declares Retrofit endpoints that fetch remote configuration: ad placement settings, search,
 * country, service and update configs, hot words, and a hot-word click report. Every method sends
 * a GET request relative to the Retrofit base URL and turns each map entry into a query parameter.
 * Each returns an RxJava 1 Observable that emits the parsed body once it is subscribed. The eight
 * ad methods share the AdResponse type and differ only by path.
 */
package com.vellalia.clean.security.boost.source.configsource.utils;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.source.configsource.model.CountryConfig;
import com.vellalia.clean.security.boost.source.configsource.model.ServiceConfig;
import com.vellalia.clean.security.boost.source.configsource.model.UpdateConfig;
import com.vellalia.clean.security.boost.source.search.HotWordResponse;
import com.vellalia.clean.security.boost.source.search.SearchConfig;
import com.vellalia.clean.security.boost.source.search.SpeedDialResponse;

import rx.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface NewConfigService {
    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL, which must end in a
     * slash.
     */
    @GET("belief/lockbannerads")
    Observable<AdResponse> getBannerLockerConfig(@QueryMap Map<String, Object> map);

    @GET("belief/endingpagebannerads")
    Observable<AdResponse> getBannerEndPageConfig(@QueryMap Map<String, Object> map);

    @GET("belief/dianchi")
    Observable<AdResponse> getChargeDialogConfig(@QueryMap Map<String, Object> map);

    @GET("belief/beliefc")
    Observable<AdResponse> getLockScreenConfig(@QueryMap Map<String, Object> map);

    @GET("belief/kongzhi")
    Observable<AdResponse> getMemoryEndPageConfig(@QueryMap Map<String, Object> map);

    @GET("belief/cleanzidong")
    Observable<AdResponse> getBoostDialogConfig(@QueryMap Map<String, Object> map);

    @GET("belief/elseend")
    Observable<AdResponse> getOtherEndPageConfig(@QueryMap Map<String, Object> map);

    @GET("belief/littleming")
    Observable<AdResponse> getTransparentConfig(@QueryMap Map<String, Object> map);

    @GET("belief/beliefconfi")
    Observable<SearchConfig> getSearchConfig(@QueryMap Map<String, Object> map);

    @GET("belief/country")
    Observable<CountryConfig> getCountryConfig(@QueryMap Map<String, Object> map);

    @GET("belief/speeddail")
    Observable<SpeedDialResponse> getSpeeddailConfig(@QueryMap Map<String, Object> map);

    @GET("belief/beliefconfig")
    Observable<ServiceConfig> getServiceConfig(@QueryMap Map<String, Object> map);

    @GET("belief/update")
    Observable<UpdateConfig> getUpdateConfig(@QueryMap Map<String, Object> map);

    @GET("contents/hotwords")
    Observable<HotWordResponse> getHotWordModel(@QueryMap Map<String, Object> map);

    /**
     * Despite the post prefix, this is a GET request. With encoded = true, Retrofit sends the map
     * values as given without percent-encoding them again, so callers must encode them first. The
     * raw ResponseBody comes back unparsed.
     */
    @GET("analytics/hotwords")
    Observable<ResponseBody> postClickHotWord(@QueryMap(encoded = true) Map<String, Object> map);
}
