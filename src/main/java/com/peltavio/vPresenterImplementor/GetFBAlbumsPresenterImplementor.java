/*
 * Presenter that fetches the album list through an interactor and shows it on a view. It is its
 * own listener: getFBAlbums starts the request and getFBAlbumsSuccess forwards the album list from
 * the response to the view.
 */
package com.peltavio.vPresenterImplementor;

import android.content.Context;

import com.peltavio.myinterface.FacebookAlbumsView;
import com.peltavio.vInteractorImplementor.GetFBAlbumsInteractorImplementor;
import com.peltavio.vInteractors.GetFBAlbumsInteractor;
import com.peltavio.vListener.GetFBAlbumsListener;
import com.peltavio.vModel.FBDataResponse;
import com.peltavio.vPresenter.GetFbAlbumsPresentor;

public class GetFBAlbumsPresenterImplementor implements GetFbAlbumsPresentor, GetFBAlbumsListener {
    GetFBAlbumsInteractor getFBAlbumsInteractor;
    FacebookAlbumsView facebookAlbumsView;

    public GetFBAlbumsPresenterImplementor(Context context, FacebookAlbumsView facebookAlbumsView) {
        // Each presenter builds and keeps its own interactor.
        getFBAlbumsInteractor = new GetFBAlbumsInteractorImplementor();
        this.facebookAlbumsView = facebookAlbumsView;
    }

    @Override
    public void getFBAlbumsSuccess(FBDataResponse fbAlbumsList) {
        // With a null view the result is dropped, and the response must be non-null because it is
        // dereferenced.
        if (facebookAlbumsView != null) {
            facebookAlbumsView.showFacebookAlbums(fbAlbumsList.getFbAlbumsList());
        }
    }

    @Override
    public void getFBAlbumsFailure() {

    }

    @Override
    public void getFBAlbums() {
        // The result comes back later through the callbacks in this class.
        getFBAlbumsInteractor.getFacebookAlbums(this);
    }
}
