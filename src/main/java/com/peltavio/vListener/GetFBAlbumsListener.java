/*
 * Receives the albums outcome: the parsed response, or a failure without details.
 */
package com.peltavio.vListener;

import com.peltavio.vModel.FBDataResponse;

public interface GetFBAlbumsListener {
    void getFBAlbumsSuccess(FBDataResponse fbAlbumsList);

    void getFBAlbumsFailure();
}
