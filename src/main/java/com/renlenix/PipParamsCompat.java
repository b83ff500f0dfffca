package com.renlenix;

import android.app.PictureInPictureParams;

/**
 * The API 26 picture-in-picture parameters builder, created in one place so that callers on older
 * versions never load the class.
 */
final class PipParamsCompat {
    private PipParamsCompat() {
    }

    static PictureInPictureParams.Builder newBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
