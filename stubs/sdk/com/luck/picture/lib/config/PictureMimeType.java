package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib, not served for the support
 * library): the kind of media that a gallery lists.
 */
public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
