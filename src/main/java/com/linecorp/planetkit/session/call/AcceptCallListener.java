package com.linecorp.planetkit.session.call;

import androidx.annotation.Keep;

import annotations.NonNull2;

@Keep
public interface AcceptCallListener extends CallListener {

    @Override
    void onConnected(@NonNull2 PlanetKitCall call, @NonNull2 CallState state);

    @Override
    void onDisconnected(@NonNull2 PlanetKitCall call, @NonNull2 disconnect.DisconnectReason2 reason);
}
