/*
 * Lazily creates a single Retrofit service whose base URL is the graph URL plus a fixed page path.
 * It uses the same OkHttp setup as the album image client: body logging and 30 second connect and
 * read timeouts.
 */
package com.peltavio.vServer;

import com.peltavio.retrofit.WebServiceURLS;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PeltavioFacebookRestClient {

    private FacebookAPIService apiService;

    private PeltavioFacebookRestClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The base URL is fixed at construction, and Retrofit needs its trailing slash to resolve
        // relative endpoint paths.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.GRAPH_URL + "YOUR_FACEBOOK_PAGE_ID/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(FacebookAPIService.class);
    }

    private static PeltavioFacebookRestClient peltavioFacebookRestClient;

    public static PeltavioFacebookRestClient getInstance() {
        // Only the first call constructs the client; every later call returns that same instance
        // and service.
        if (peltavioFacebookRestClient == null) {
            peltavioFacebookRestClient = new PeltavioFacebookRestClient();
        }
        return peltavioFacebookRestClient;
    }

    public FacebookAPIService getApiService() {
        return apiService;
    }
}
