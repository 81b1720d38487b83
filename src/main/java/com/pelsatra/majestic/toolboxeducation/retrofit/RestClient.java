package com.pelsatra.majestic.toolboxeducation.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for ApiService.BASEURL; the system property "api.baseurl" points it elsewhere.
 * Callbacks run on the main thread, as the screens that update views from them expect.
 */
public class RestClient {
    private static ApiService apiService;

    static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(ApiService.class);
    }

    /** The API base: the "api.baseurl" setting, else ApiService.BASEURL. Web form pages live there too. */
    public static String baseUrl() {
        return System.getProperty("api.baseurl", ApiService.BASEURL);
    }

    private static ApiService service() {
        if (apiService == null) {
            apiService = create(baseUrl());
        }
        return apiService;
    }

    public static ApiService post() {
        return service();
    }

    public static ApiService get() {
        return service();
    }
}
