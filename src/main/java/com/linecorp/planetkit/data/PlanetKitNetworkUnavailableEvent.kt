package com.linecorp.planetkit.data

import androidx.annotation.Keep

/**
 * A data class representing the event when a network connection becomes unavailable.
 *
 * @property nIsPeer Indicates whether the event concerns the peer side.
 * @property nWillDisconnectedAfterSec The number of seconds until the disconnection occurs.
 */
@Keep
data class PlanetKitNetworkUnavailableEvent(
    val nIsPeer: Boolean,
    val nWillDisconnectedAfterSec: Int,
) : NativeEventParam()
