/*
 * Builds a Retrofit service for requests scoped to one album. The base URL is the graph URL plus
 * the album id that AlbumsAdapter holds when the constructor runs. getInstance constructs a fresh
 * client on every call, so the static field only keeps the latest one.
 */
package com.peltavio.vServer;

import com.peltavio.adapter.AlbumsAdapter;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.vModel.FBAlbumsImage;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PeltavioFacebookAlbumImagesRestClient {
    private FacebookAPIService apiService;
    private PeltavioFacebookAlbumImagesRestClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs the full headers and bodies of every request and response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // ALBUM_ID is read only here, so it must be set before getInstance is called. The trailing
        // slash is required by Retrofit, which rejects a base URL that does not end in one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.GRAPH_URL + AlbumsAdapter.ALBUM_ID + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Creates the service proxy whose relative paths resolve against the album-scoped base
        // URL.
        apiService = retrofit.create(FacebookAPIService.class);
    }

    private static PeltavioFacebookAlbumImagesRestClient peltavioFacebookAlbumImagesRestClient;

    // A new client is built on every call so the base URL picks up the current album id
    public static PeltavioFacebookAlbumImagesRestClient getInstance() {
        peltavioFacebookAlbumImagesRestClient = new PeltavioFacebookAlbumImagesRestClient();
        return peltavioFacebookAlbumImagesRestClient;
    }

    public FacebookAPIService getApiService() {
        return apiService;
    }
    FBAlbumsImage fbAlbumsImage=new FBAlbumsImage();
}
