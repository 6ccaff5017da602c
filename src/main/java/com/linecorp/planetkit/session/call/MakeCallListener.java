/*
 * Callback contract for an outgoing call: it redeclares four inherited CallListener events
 * (waiting for connection, connected with init data, error and disconnected) and marks every
 * argument non-null except the disconnect detail.
 */
package com.linecorp.planetkit.session.call;

import androidx.annotation.Keep;

import com.linecorp.planetkit.PlanetKitException;
import com.linecorp.planetkit.session.PlanetKitDisconnectReason;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public interface MakeCallListener extends CallListener {
    @Override
    void onWaitConnected(@NonNull PlanetKitCall call);
    @Override
    void onConnected(@NonNull PlanetKitCall call, @NonNull PlanetKitCallInitData callInitData);
    @Override
    void onError(@NonNull PlanetKitException error);
    @Override
    void onDisconnected(@NonNull PlanetKitCall call, @NonNull PlanetKitDisconnectReason reason, @Nullable String detail);
}
