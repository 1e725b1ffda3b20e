package com.vellalia.clean.security.boost.source.wifisource.utils;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

/**
 * Asks a "generate_204" page whether the network lets traffic through: 204 means it does, any
 * other answer means a login (captive) page stands in between.
 */
public interface CheckLoginService {
    @GET("generate_204")
    Observable<Response<String>> networkNeedLoginCheck();
}
