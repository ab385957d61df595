/*
 * Starts loading album images and reports the result through the listener.
 */
package com.peltavio.vInteractors;

import com.peltavio.vListener.GetFBAlbumImagesListener;

public interface GetFBAlbumImagesInteractor {
    void getFacebookAlbumImages(GetFBAlbumImagesListener listener);
}
