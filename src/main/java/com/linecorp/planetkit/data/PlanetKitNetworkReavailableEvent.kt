package com.linecorp.planetkit.data

import androidx.annotation.Keep

/**
 * A data class representing the event when a network connection becomes available again.
 *
 * @property nIsPeer Indicates whether the event concerns the peer side.
 */
@Keep
data class PlanetKitNetworkReavailableEvent(
    val nIsPeer: Boolean
) : NativeEventParam()
