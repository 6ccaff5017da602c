/*
 * Event with an optional status listener. Two events are equal when their listeners are equal, and
 * a null listener hashes to 0.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalMyStatus.MyStatusListener

internal class MyStatusUnHoldEvent(val listener: MyStatusListener?) : PreviewFrame() {
    override fun toString() = "MyStatusUnHold(listener=$listener)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyStatusUnHoldEvent) return false

        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        return listener?.hashCode() ?: 0
    }
}
