/*
 * Wraps raw bytes from an app control message, offering a non-null view while keeping null
 * distinct in equality.
 */
package com.linecorp.planetkit

import java.util.Arrays

class ReceivedAppControlMessageEvent(private val nData: ByteArray?) : Event() {

    /**
     * A null payload becomes an empty array here, but equals and hashCode use nData, so a null
     * payload hashes to 0 and is not equal to an empty one.
     */
    val nonNullData: ByteArray = nData ?: byteArrayOf()

    override fun toString(): String {
        return "PlanetKitReceivedAppControlMessageEvent(nData=${Arrays.toString(nData)})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceivedAppControlMessageEvent) return false

        if (!Arrays.equals(nData, other.nData)) return false

        return true
    }

    override fun hashCode(): Int {
        return nData?.contentHashCode() ?: 0
    }
}
