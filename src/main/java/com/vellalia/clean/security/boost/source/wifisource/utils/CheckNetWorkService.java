package com.vellalia.clean.security.boost.source.wifisource.utils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Fetches a whole URL; the body is streamed so a large test file can be read as it arrives.
 */
public interface CheckNetWorkService {
    @Streaming
    @GET
    Call<ResponseBody> networkConnected(@Url String url);
}
