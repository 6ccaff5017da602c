/*
 * Holds an application control message payload, with null becoming an empty array.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep

@Keep
data class PlanetKitReceiveAppControlMessageEvent(
    private val nData: ByteArray?
) : NativeEventParam() {
    val data = nData ?: ByteArray(0)
}
