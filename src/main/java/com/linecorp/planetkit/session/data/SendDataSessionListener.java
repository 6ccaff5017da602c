/*
 * Receives events of an outgoing data session: creation, errors, an unsupported session, and a
 * send queue grown too long, reported with a makeQueueClear flag.
 */
package com.linecorp.planetkit.session.data;

import androidx.annotation.Keep;

import com.linecorp.planetkit.PlanetKitException;

import androidx.annotation.NonNull;

@Keep
public interface SendDataSessionListener {
    void onSessionMade(@NonNull PlanetKitSendDataSession session);
    void onError(@NonNull PlanetKitException error);
    void onUnsupportedDataSession(@NonNull PlanetKitSendDataSession session);
    void onTooLongQueueData(@NonNull PlanetKitSendDataSession session, boolean makeQueueClear);
}
