package com.pelsatra.majestic.toolboxeducation.retrofit;

/**
 * Retrofit client for the KPI calls on ApiService.BASEURL_MY_M; the system property
 * "api.baseurl.mym" points it elsewhere.
 */
public class RestClientMyM {
    private static ApiService apiService;

    private static ApiService service() {
        if (apiService == null) {
            apiService = RestClient.create(System.getProperty("api.baseurl.mym", ApiService.BASEURL_MY_M));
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
