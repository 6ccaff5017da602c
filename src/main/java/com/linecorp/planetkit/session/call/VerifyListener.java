/*
 * Callback contract for verifying a call: it redeclares three inherited CallListener events
 * (verified with init data, error and disconnected), and only the disconnect detail may be null.
 */
package com.linecorp.planetkit.session.call;

import androidx.annotation.Keep;

import com.linecorp.planetkit.PlanetKitException;
import com.linecorp.planetkit.session.PlanetKitDisconnectReason;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public interface VerifyListener extends CallListener {
    @Override
    void onVerified(@NonNull PlanetKitCall call, @NonNull PlanetKitCallInitData callInitData);
    @Override
    void onError(@NonNull PlanetKitException error);
    @Override
    void onDisconnected(@NonNull PlanetKitCall call, @NonNull PlanetKitDisconnectReason reason, @Nullable String detail);
}
