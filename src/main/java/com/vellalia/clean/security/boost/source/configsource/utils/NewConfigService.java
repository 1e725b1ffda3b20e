package com.vellalia.clean.security.boost.source.configsource.utils;

import c.c.f;
import c.c.u;

import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.source.configsource.model.CountryConfig;
import com.vellalia.clean.security.boost.source.configsource.model.ServiceConfig;
import com.vellalia.clean.security.boost.source.configsource.model.UpdateConfig;
import com.vellalia.clean.security.boost.source.search.HotWordResponse;
import com.vellalia.clean.security.boost.source.search.SearchConfig;
import com.vellalia.clean.security.boost.source.search.SpeedDialResponse;

import d.f_2;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Each method maps one relative path to the model type its response is read into, with the request
 * parameters passed as a map. getSearchConfig and getServiceConfig use paths that differ only by a
 * trailing "g", so they are separate endpoints.
 */
public interface NewConfigService {
    @f(a = "belief/lockbannerads")
    f_2<AdResponse> getBannerLockerConfig(@u Map<String, Object> map);

    @f(a = "belief/endingpagebannerads")
    f_2<AdResponse> getBannerEndPageConfig(@u Map<String, Object> map);

    @f(a = "belief/dianchi")
    f_2<AdResponse> getChargeDialogConfig(@u Map<String, Object> map);

    @f(a = "belief/beliefc")
    f_2<AdResponse> getLockScreenConfig(@u Map<String, Object> map);

    @f(a = "belief/kongzhi")
    f_2<AdResponse> getMemoryEndPageConfig(@u Map<String, Object> map);

    @f(a = "belief/cleanzidong")
    f_2<AdResponse> getBoostDialogConfig(@u Map<String, Object> map);

    @f(a = "belief/elseend")
    f_2<AdResponse> getOtherEndPageConfig(@u Map<String, Object> map);

    @f(a = "belief/littleming")
    f_2<AdResponse> getTransparentConfig(@u Map<String, Object> map);

    @f(a = "belief/beliefconfi")
    f_2<SearchConfig> getSearchConfig(@u Map<String, Object> map);

    @f(a = "belief/country")
    f_2<CountryConfig> getCountryConfig(@u Map<String, Object> map);

    @f(a = "belief/speeddail")
    f_2<SpeedDialResponse> getSpeeddailConfig(@u Map<String, Object> map);

    @f(a = "belief/beliefconfig")
    f_2<ServiceConfig> getServiceConfig(@u Map<String, Object> map);

    @f(a = "belief/update")
    f_2<UpdateConfig> getUpdateConfig(@u Map<String, Object> map);

    @f(a = "contents/hotwords")
    f_2<HotWordResponse> getHotWordModel(@u Map<String, Object> map);

    /**
     * This is the only method that sets the flag on its map annotation, and it reads the raw body
     * instead of a model.
     */
    @f(a = "analytics/hotwords")
    f_2<ResponseBody> postClickHotWord(@u(a = true) Map<String, Object> map);
}
