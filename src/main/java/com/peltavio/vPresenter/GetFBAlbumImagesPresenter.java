/*
 * Declares one void, argument-free request, so any result must arrive elsewhere.
 */
package com.peltavio.vPresenter;

public interface GetFBAlbumImagesPresenter {
    void getFBAlbumImages();
}
