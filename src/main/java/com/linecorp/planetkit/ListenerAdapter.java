/*
 * Implements PhoneStateListener2 by holding a MediaSessionManager target, and adds no methods of
 * its own.
 */
package com.linecorp.planetkit;

public final class ListenerAdapter implements AudioStateReceiver.PhoneStateListener2 {
    public final MediaSessionManager target;

    public ListenerAdapter(MediaSessionManager mediaSessionManager) {
        this.target = mediaSessionManager;
    }
}
