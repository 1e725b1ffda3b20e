/*
 * Hands out Retrofit instances for any base URL, all built from one shared OkHttpClient.Builder
 * with 5-second timeouts and logging switched off. getInstance creates that builder under a class
 * lock on first use. createRetrofit must come after it, since it builds a fresh client from the
 * builder on each call. Unlike ApiClient, this adds no envelope-unwrapping interceptor, so bodies
 * reach Gson as the server sent them.
 */
package com.vellalia.clean.security.boost.util.network;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitFactory {
    private static RetrofitFactory instance = null;
    private static Retrofit.Builder retrofitBuilder;
    private static OkHttpClient.Builder clientBuilder;

    private RetrofitFactory() {
    }

    public static RetrofitFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null) {
                    clientBuilder = new OkHttpClient.Builder()
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE));

                    instance = new RetrofitFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized because it overwrites the shared static retrofitBuilder before using it.
     */
    public synchronized Retrofit createRetrofit(String baseUrl) {
        retrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        return retrofitBuilder
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(clientBuilder.build())
                .baseUrl(baseUrl)
                .build();
    }
}
