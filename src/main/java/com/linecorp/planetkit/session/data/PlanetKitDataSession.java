package com.linecorp.planetkit.session.data;

import androidx.annotation.Keep;

import com.linecorp.andromeda.common.jni.NativeInstanceOwner;

/**
 * Extends NativeInstanceOwner, so every data session is tied to a native instance.
 */
@Keep
public interface PlanetKitDataSession extends NativeInstanceOwner {
    int getStreamId();
}
