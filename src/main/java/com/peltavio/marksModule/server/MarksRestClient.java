/*
 * Builds the marks Retrofit client on the first getInstance call and hands out the same
 * MarksApiService after that. Calls pass through OkHttp with body logging and 30-second connect
 * and read timeouts, and Gson converts the bodies both ways.
 */
package com.peltavio.marksModule.server;

import com.peltavio.retrofit.WebServiceURLS;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the school server's marks calls; one instance is shared.
 */
public class MarksRestClient {

    private MarksApiService apiService;

    private MarksRestClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL that doesn't end in a slash, and BASE_URL has none, so "/"
        // is appended.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(MarksApiService.class);
    }

    private static MarksRestClient marksRestClient;

    /**
     * BASE_URL is read only when the first instance is built; later changes to it don't reach this
     * client.
     */
    public static MarksRestClient getInstance() {
        if (marksRestClient == null) {
            marksRestClient = new MarksRestClient();
        }
        return marksRestClient;
    }

    public MarksApiService getApiService() {
        return apiService;
    }
}
