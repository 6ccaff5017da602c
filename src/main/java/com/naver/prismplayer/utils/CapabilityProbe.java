package com.naver.prismplayer.utils;

import android.content.Context;

import annotations.NonNull2;

public interface CapabilityProbe {
    @NonNull2
    String getName();

    /**
     * Both arguments are annotated non-null. The result says whether the named capability is
     * available.
     */
    boolean isAvailable(@NonNull2 Context context, @NonNull2 String deviceId);
}
