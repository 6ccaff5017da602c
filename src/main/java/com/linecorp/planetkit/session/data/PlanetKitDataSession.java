package com.linecorp.planetkit.session.data;

import androidx.annotation.Keep;

import com.linecorp.planetkit.NativeInstanceProvider;

/**
 * Extends NativeInstanceProvider, so every data session is tied to a native instance.
 */
@Keep
public interface PlanetKitDataSession extends NativeInstanceProvider {
    int getStreamId();
}
