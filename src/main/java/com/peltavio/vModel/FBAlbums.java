/*
 * Matches one album object of the JSON reply, where the cover URL lies at picture.data.url; only
 * getters exist, so deserialization sets every field.
 */
package com.peltavio.vModel;

/**
 * One album of the page: its id, name, photo count and cover picture.
 */
public class FBAlbums {
    private String id;
    private String name;
    /**
     * The photo count arrives as text, so parse it before comparing.
     */
    private String count;
    private Picture picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public Picture getPicture() {
        return picture;
    }

    public static class Picture {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
