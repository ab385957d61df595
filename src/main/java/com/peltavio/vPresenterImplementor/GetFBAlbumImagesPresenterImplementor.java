/*
 * Presenter that asks an interactor for an album's images and hands the result to a view. It
 * registers itself as the listener, so getFBAlbumImages starts the request and
 * getFBAlbumImagesSuccess later pushes the image list and paging data to the view.
 */
package com.peltavio.vPresenterImplementor;

import android.content.Context;

import com.peltavio.myinterface.FacebookAlbumImagesView;
import com.peltavio.vInteractorImplementor.GetFBAlbumImagesInteractorImplementor;
import com.peltavio.vInteractors.GetFBAlbumImagesInteractor;
import com.peltavio.vListener.GetFBAlbumImagesListener;
import com.peltavio.vModel.FBAlbumsResponse;
import com.peltavio.vPresenter.GetFBAlbumImagesPresenter;

public class GetFBAlbumImagesPresenterImplementor implements GetFBAlbumImagesPresenter, GetFBAlbumImagesListener {

    GetFBAlbumImagesInteractor getFBAlbumImagesInteractor;
    FacebookAlbumImagesView facebookAlbumImagesView;

    public GetFBAlbumImagesPresenterImplementor(Context context, FacebookAlbumImagesView facebookAlbumImagesView) {
        // The interactor is always this concrete implementation, created per presenter, so each
        // presenter owns its own request path.
        getFBAlbumImagesInteractor = new GetFBAlbumImagesInteractorImplementor();
        this.facebookAlbumImagesView = facebookAlbumImagesView;
    }

    @Override
    public void getFBAlbumImagesSuccess(FBAlbumsResponse fbAlbumsList) {
        // A null view makes the callback a no-op, but the response itself is read without a check
        // and must be non-null.
        if (facebookAlbumImagesView != null) {
            facebookAlbumImagesView.showFacebookAlbumImages(fbAlbumsList.getFbAlbumsImageList(), fbAlbumsList.getPaging());
        }
    }

    @Override
    public void getFBAlbumImagesFailure() {

    }

    @Override
    public void getFBAlbumImages() {
        // Passing this as the listener routes the outcome back into the success or failure
        // callback above.
        getFBAlbumImagesInteractor.getFacebookAlbumImages(this);
    }
}
