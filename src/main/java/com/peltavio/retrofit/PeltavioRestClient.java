/*
 * Creates the Retrofit client behind PeltavioApiService on the first getInstance call and returns
 * that same client on every later call. Its OkHttp layer logs whole bodies and times out after 30
 * seconds when connecting or reading. Gson turns input objects into JSON bodies and replies back
 * into objects.
 */
package com.peltavio.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the school's server. Its base URL never changes, so one instance is shared.
 */
public class PeltavioRestClient {

    private PeltavioApiService apiService;

    private PeltavioRestClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Logs the headers and full bodies of each call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The slash is appended because BASE_URL has none and Retrofit requires a base URL that
        // ends in one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(PeltavioApiService.class);
    }

    private static PeltavioRestClient peltavioRestClient;

    /**
     * Built lazily, so a change to BASE_URL after the first call has no effect on this client.
     */
    public static PeltavioRestClient getInstance() {
        if (peltavioRestClient == null) {
            peltavioRestClient = new PeltavioRestClient();
        }
        return peltavioRestClient;
    }

    public PeltavioApiService getApiService() {
        return apiService;
    }
}
