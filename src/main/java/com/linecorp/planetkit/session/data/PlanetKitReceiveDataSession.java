/*
 * A receiving data session; getListener returns the listener notified of its events.
 */
package com.linecorp.planetkit.session.data;

import androidx.annotation.Keep;

@Keep
public interface PlanetKitReceiveDataSession extends PlanetKitDataSession {
    ReceiveDataSessionListener getListener();
}
