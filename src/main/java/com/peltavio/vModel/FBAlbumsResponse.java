package com.peltavio.vModel;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of an album's photos, with the paging cursors that lead to the next page.
 */
public class FBAlbumsResponse {
    @SerializedName("data")
    private List<FBAlbumsImage> fbAlbumsImageList;
    private JsonObject paging;

    public List<FBAlbumsImage> getFbAlbumsImageList() {
        return fbAlbumsImageList;
    }

    public JsonObject getPaging() {
        return paging;
    }
}
