package com.peltavio.vModel;

import java.io.Serializable;
import java.util.List;

/**
 * One photo of an album with the image URLs that it carries, largest first.
 */
public class FBAlbumsImage implements Serializable {
    private String id;
    private List<Image> images;

    public String getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public static class Image implements Serializable {
        private String source;

        public String getSource() {
            return source;
        }
    }
}
