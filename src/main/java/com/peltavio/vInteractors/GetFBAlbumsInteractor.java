/*
 * Starts loading albums; the result comes back through the listener.
 */
package com.peltavio.vInteractors;

import com.peltavio.vListener.GetFBAlbumsListener;

public interface GetFBAlbumsInteractor {
    void getFacebookAlbums(GetFBAlbumsListener listener);
}
