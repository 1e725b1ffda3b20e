/*
 * Builds one shared Retrofit setup for the app's JSON API and hands out service proxies from it.
 * The single instance is made lazily by the holder class on the first getInstance call. At that
 * moment the constructor reads the debug flag and the base URL from the app's preferences. Every
 * call through this client passes a logging interceptor and then ResponseUnwrapInterceptor, with
 * Gson conversion and RxJava call adaptation on top.
 */
package com.vellalia.clean.security.boost.util.network;

import com.vellalia.clean.security.boost.SpeedApplication;

import net.grandcentrix.tray.AppPreferences;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {

    /**
     * Read only in the constructor, so setDebugLogging must run before the first getInstance call
     * to change the logging level.
     */
    private static boolean debugLogging = false;
    private final int connectTimeoutSeconds = 25;
    private final int readTimeoutSeconds = 25;
    /**
     * The default server. The base URL is a setting: a run points the client at another server
     * by storing its URL under API_BASE_URL in the app's preferences; each service made after
     * that uses it.
     */
    private final String baseUrl = "https://www.cleaner.example";

    private final OkHttpClient httpClient;
    private final Retrofit retrofit;

    private ApiClient() {
        // Read and write timeouts both use readTimeoutSeconds. The logging interceptor is added
        // first, so it wraps the unwrap interceptor and sees the response after the envelope has
        // been removed.
        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(debugLogging ? new HttpLoggingInterceptor().setLevel(
                        HttpLoggingInterceptor.Level.BODY) : new HttpLoggingInterceptor().setLevel(
                        HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new ResponseUnwrapInterceptor()).build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        if (debugLogging) {
        }
        retrofit = builder.baseUrl(new AppPreferences(SpeedApplication.getInstance()).getString("API_BASE_URL", baseUrl)).build();
    }

    public static void setDebugLogging(boolean debugLogging) {
        ApiClient.debugLogging = debugLogging;
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Each call derives a new Retrofit from the shared one, keeping its client and factories but
     * re-reading API_BASE_URL. A null interface fails at once with a RuntimeException.
     */
    public <T> T createService(Class<T> apiService) {
        if (apiService == null) {
            throw new RuntimeException("Api service is null");
        }
        return retrofit.newBuilder()
                .baseUrl(new AppPreferences(SpeedApplication.getInstance()).getString("API_BASE_URL", baseUrl))
                .build().create(apiService);
    }


    private static class SingletonHolder {
        public static final ApiClient instance = new ApiClient();
    }
}
