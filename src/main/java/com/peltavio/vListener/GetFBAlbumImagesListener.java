/*
 * Receives the album-images outcome: the parsed response, or a failure without details.
 */
package com.peltavio.vListener;

import com.peltavio.vModel.FBAlbumsResponse;

public interface GetFBAlbumImagesListener {
    void getFBAlbumImagesSuccess(FBAlbumsResponse fbAlbumsList);

    void getFBAlbumImagesFailure();
}
