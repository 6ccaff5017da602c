/*
 * Receives events of an incoming data session: its creation, each ByteBuffer of data together with
 * the sending user, an offset and a total size, and errors.
 */
package com.linecorp.planetkit.session.data;

import androidx.annotation.Keep;

import com.linecorp.planetkit.PlanetKitException;
import com.linecorp.planetkit.session.PlanetKitUser;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

@Keep
public interface ReceiveDataSessionListener {
    void onSessionMade(@NonNull PlanetKitReceiveDataSession session);
    void onDataReceived(@NonNull PlanetKitReceiveDataSession session, @NonNull PlanetKitUser sender, @NonNull ByteBuffer data, long offset, long totalSize);
    void onError(@NonNull PlanetKitException error);
}
