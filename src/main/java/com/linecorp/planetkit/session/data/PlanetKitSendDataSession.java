/*
 * A sending data session. It sends ByteBuffer payloads, with or without an explicit offset,
 * reports its current offset and session type, and can change its destination user, with a
 * nullable user and callback.
 */
package com.linecorp.planetkit.session.data;

import androidx.annotation.Keep;

import com.linecorp.planetkit.PlanetKitRequestCallback;
import com.linecorp.planetkit.session.PlanetKitUser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

@Keep
public interface PlanetKitSendDataSession extends PlanetKitDataSession {
    long getOffSet();

    boolean send(@NonNull ByteBuffer data);

    boolean send(@NonNull ByteBuffer data, long offset);

    boolean changeDestination(@Nullable PlanetKitUser destination, @Nullable PlanetKitRequestCallback requestCallback);

    @NonNull
    PlanetKitDataSessionType getType();

    SendDataSessionListener getListener();
}
