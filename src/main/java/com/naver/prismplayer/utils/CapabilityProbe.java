/*
 * Named check that reports whether a capability is available for a Context and device id.
 */
package com.naver.prismplayer.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public interface CapabilityProbe {
    @NonNull
    String getName();

    boolean isAvailable(@NonNull Context context, @NonNull String deviceId);
}
