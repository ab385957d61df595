/*
 * Gson model for a response whose "data" array becomes the album list, exposed read-only.
 */
package com.peltavio.vModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FBDataResponse {
    @SerializedName("data")
    private List<FBAlbums> fbAlbumsList;

    public List<FBAlbums> getFbAlbumsList() {
        return fbAlbumsList;
    }
}
