/*
 * Signals network loss and recovery, with isPeer telling whether the peer side is affected.
 */
package com.linecorp.planetkit.session.call

import androidx.annotation.Keep

/**
 * Network state changes listener
 */
@Keep
interface NetworkListener {
    fun onNetworkUnavailable(isPeer: Boolean, disconnectAfterSec: Int)
    fun onNetworkReavailable(isPeer: Boolean)
}
