/*
 * Reports a call's active status together with its handle, and changes to microphone enablement.
 */
package com.linecorp.planetkit.session.call;

public interface CallStateListener {
    void onStatusChanged(boolean isActive, int callhandle);
    void onMicStateChanged(boolean isEnabled);
}
