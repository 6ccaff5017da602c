/*
 * A PreviewFrame carrying an optional status listener; two instances are equal when their
 * listeners are equal, both null included.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalMyStatus

class MyStatusMute(listener: InternalMyStatus.MyStatusListener?)
    : PreviewFrame() {
    val listener: InternalMyStatus.MyStatusListener?

    init {
        this.listener = listener
    }

    override fun toString(): String {
        return "MyStatusMute(listener=$listener)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyStatusMute) return false
        val tmpOther = other
        return if (listener != tmpOther.listener) false else true
    }

    override fun hashCode(): Int {
        // A null listener hashes to 0, matching equals treating two nulls as equal.
        var result = listener?.hashCode() ?: 0
        return result
    }
}
