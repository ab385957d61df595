/*
 * Screen side that receives one batch of album images together with the paging data as a raw Gson
 * JsonObject.
 */
package com.peltavio.myinterface;

import com.google.gson.JsonObject;
import com.peltavio.vModel.FBAlbumsImage;

import java.util.List;

public interface FacebookAlbumImagesView {
    void showFacebookAlbumImages(List<FBAlbumsImage> fbAlbumsImagesResponse, JsonObject pagingResponse);
}
