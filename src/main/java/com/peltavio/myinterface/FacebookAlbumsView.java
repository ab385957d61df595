/*
 * Screen side that receives the loaded albums to display.
 */
package com.peltavio.myinterface;

import com.peltavio.vModel.FBAlbums;

import java.util.List;

public interface FacebookAlbumsView {
    void showFacebookAlbums(List<FBAlbums> fbAlbums);
}
