/*
 * Call listener, kept from shrinking by @Keep, that redeclares the connected and disconnected
 * callbacks of CallListener with non-null call, state and reason parameters.
 */
package com.linecorp.planetkit.session.call;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

@Keep
public interface AcceptCallListener extends CallListener {

    @Override
    void onConnected(@NonNull PlanetKitCall call, @NonNull CallState state);

    @Override
    void onDisconnected(@NonNull PlanetKitCall call, @NonNull disconnect.DisconnectReason2 reason);
}
