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
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build()
                .create(ApiService.class);
    }

    private static ApiService service() {
        if (apiService == null) {
            apiService = create(System.getProperty("api.baseurl", ApiService.BASEURL));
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
