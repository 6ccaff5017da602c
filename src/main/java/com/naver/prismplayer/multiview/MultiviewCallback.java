package com.naver.prismplayer.multiview;

import Nullability.NonNull2;

public interface MultiviewCallback {
    /**
     * Delivers a message tagged with the id of the instance it concerns.
     */
    void onEvent(long instanceId, @NonNull2 String message);
}
