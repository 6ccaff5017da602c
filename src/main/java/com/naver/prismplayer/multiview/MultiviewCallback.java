/*
 * Single callback that receives a text message together with a numeric instance id.
 */
package com.naver.prismplayer.multiview;

import androidx.annotation.NonNull;

public interface MultiviewCallback {
    void onEvent(long instanceId, @NonNull String message);
}
