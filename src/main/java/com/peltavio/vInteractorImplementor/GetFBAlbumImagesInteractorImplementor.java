/*
 * Requests one page of photo images and reports the result to a listener. Paging is shared through
 * the static FBAlbumsGallery.NEXT_ID: when it holds a cursor, the request resumes after it and the
 * field is cleared. Each cursor is therefore used once, and the next call starts from the first
 * page unless something sets it again.
 */
package com.peltavio.vInteractorImplementor;

import android.util.Log;

import com.peltavio.activities.FBAlbumsGallery;
import com.peltavio.vInteractors.GetFBAlbumImagesInteractor;
import com.peltavio.vListener.GetFBAlbumImagesListener;
import com.peltavio.vModel.FBAlbumsResponse;
import com.peltavio.vServer.PeltavioFacebookAlbumImagesRestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFBAlbumImagesInteractorImplementor implements GetFBAlbumImagesInteractor{

    /**
     * Rebuilt on every call, so the value from one request is never reused by the next.
     */
    String url;


    @Override
    public void getFacebookAlbumImages(final GetFBAlbumImagesListener listener) {

        String afterCursor = FBAlbumsGallery.NEXT_ID;
        if(afterCursor != null){
            url = "photos?fields=images&limit=1000&after="+afterCursor+"&access_token=FB_APP_ID%7CFB_APP_SECRET";
            FBAlbumsGallery.NEXT_ID = null;
        }else{
            url = "photos?fields=images&limit=1000&access_token=FB_APP_ID%7CFB_APP_SECRET";
        }

        Call<FBAlbumsResponse> call = PeltavioFacebookAlbumImagesRestClient.getInstance().getApiService().getFacebookAlbumImages(url);
        call.enqueue(new Callback<FBAlbumsResponse>() {
            @Override
            public void onResponse(Call<FBAlbumsResponse> call, Response<FBAlbumsResponse> response) {
                // A non-successful HTTP status is reported as a failure.
                if(response.isSuccessful()){
                    FBAlbumsResponse fbResponse = response.body();
                    // Logs the body's text form at debug level before handing it to the listener.
                    Log.d("Response",fbResponse.toString());
                    listener.getFBAlbumImagesSuccess(fbResponse);
                }else{
                    listener.getFBAlbumImagesFailure();
                }
            }

            @Override
            public void onFailure(Call<FBAlbumsResponse> call, Throwable t) {
                listener.getFBAlbumImagesFailure();
            }
        });
    }
}
