/*
 * Contract for a handler that takes a NetworkManager listener and a dispatcher callback, and can
 * be unregistered.
 */
package com.linecorp.planetkit;

public interface EventHandler {
    void unregister();

    void setListener(
            NetworkManager impl
    );

    void setCallback(
            BlackholeEventDispatcher.EventHandler implHandler
    );
}
