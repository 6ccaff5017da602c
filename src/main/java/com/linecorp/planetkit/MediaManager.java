/*
 * Base for media managers. Subclasses supply initialize and start. Each instance creates a
 * ListenerForwarder bound to itself, which relays status events to the listener field.
 */
package com.linecorp.planetkit;

public abstract class MediaManager {
    public com.linecorp.planetkit.MediaManager.StatusListener listener;
    public final com.linecorp.planetkit.ListenerForwarder forwarder = new com.linecorp.planetkit.ListenerForwarder(this);

    public interface StatusListener {
        void onConnected(com.linecorp.planetkit.CallState callState);
        void onDisconnected(com.linecorp.planetkit.CallState callState);
    }

    public abstract void initialize(android.content.Context context, com.linecorp.planetkit.CallState callState, com.linecorp.planetkit.DataSource2 dataSource2);
    public abstract void start();
}
