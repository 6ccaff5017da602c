/*
 * Relays connect and disconnect events from a fixed MediaManager to whatever listener that manager
 * holds at call time. When no listener is set, the event is dropped.
 */
package com.linecorp.planetkit;

public final class ListenerForwarder implements com.linecorp.planetkit.MediaManager.StatusListener {
    public final com.linecorp.planetkit.MediaManager manager;

    public ListenerForwarder(com.linecorp.planetkit.MediaManager mediaManager) {
        this.manager = mediaManager;
    }

    @Override
    public final void onConnected(com.linecorp.planetkit.CallState callState) {
        // The listener is read once, so clearing it between the check and the call cannot produce
        // a null call.
        MediaManager.StatusListener statusListener = this.manager.listener;
        if (statusListener != null) {
            statusListener.onConnected(callState);
        }
    }

    @Override
    public final void onDisconnected(com.linecorp.planetkit.CallState callState) {
        MediaManager.StatusListener statusListener = this.manager.listener;
        if (statusListener != null) {
            statusListener.onDisconnected(callState);
        }
    }
}
