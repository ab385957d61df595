package com.peltavio.vModel;

import java.io.Serializable;
import java.util.List;

/**
 * One photo of an album with the image URLs that it carries, largest first.
 */
public class FBAlbumsImage implements Serializable {
    private List<Image> images;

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
