/*
 * Fetches the album list with a single asynchronous call and passes the outcome to the listener:
 * the converted body on HTTP success, a failure callback otherwise.
 */
package com.peltavio.vInteractorImplementor;

import com.peltavio.vInteractors.GetFBAlbumsInteractor;
import com.peltavio.vListener.GetFBAlbumsListener;
import com.peltavio.vModel.FBDataResponse;
import com.peltavio.vServer.PeltavioFacebookRestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFBAlbumsInteractorImplementor implements GetFBAlbumsInteractor{
    @Override
    public void getFacebookAlbums(final GetFBAlbumsListener listener) {

        // The request takes no arguments; which albums it returns is decided by the API service
        // and its client.
        Call<FBDataResponse> call = PeltavioFacebookRestClient.getInstance().getApiService().getFacebookAlbums();
        call.enqueue(new Callback<FBDataResponse>() {
            @Override
            public void onResponse(Call<FBDataResponse> call, Response<FBDataResponse> response) {
                // A non-successful HTTP status calls getFBAlbumsFailure, as transport failures do.
                if(response.isSuccessful()){
                    listener.getFBAlbumsSuccess(response.body());
                }else{
                    listener.getFBAlbumsFailure();
                }
            }

            @Override
            public void onFailure(Call<FBDataResponse> call, Throwable t) {
                // Network errors and conversion failures that Retrofit reports end here, with no
                // error details passed on.
                listener.getFBAlbumsFailure();
            }
        });
    }
}
