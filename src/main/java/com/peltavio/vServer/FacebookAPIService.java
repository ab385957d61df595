package com.peltavio.vServer;

import com.peltavio.vModel.FBAlbumsResponse;
import com.peltavio.vModel.FBDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The Graph API calls: the page's albums, and an album's photos at a URL relative to the album.
 */
public interface FacebookAPIService {

    @GET("albums?fields=id,name,count,picture&access_token=FB_APP_ID%7CFB_APP_SECRET")
    Call<FBDataResponse> getFacebookAlbums();

    @GET
    Call<FBAlbumsResponse> getFacebookAlbumImages(@Url String url);
}
