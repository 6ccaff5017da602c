/*
 * Declares seven call states, TRYING through HOLD.
 */
package com.linecorp.planetkit;

public enum CallState {
    TRYING,
    UNAVAILABLE,
    RING_BACK,
    RING,
    END,
    END_THIS,
    HOLD
}
