/*
 * Wraps an optional my-status listener as a PreviewFrame, so it can travel as a PlatformEvent
 * payload. Two instances are equal when their listeners are equal or both are null.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalMyStatus

class MyStatusUnMuteEvent (
    val listener: InternalMyStatus.MyStatusListener?
): PreviewFrame() {
    override fun toString(): String = "MyStatusUnMute(listener=$listener)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyStatusUnMuteEvent) return false

        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        return listener?.hashCode() ?: 0
    }
}
