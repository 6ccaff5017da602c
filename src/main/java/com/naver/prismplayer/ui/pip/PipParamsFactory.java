/*
 * Returns a new, empty PictureInPictureParams.Builder on each call, for callers to configure.
 */
package com.naver.prismplayer.ui.pip;

import android.app.PictureInPictureParams;

public final class PipParamsFactory {

    public static PictureInPictureParams.Builder createParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
