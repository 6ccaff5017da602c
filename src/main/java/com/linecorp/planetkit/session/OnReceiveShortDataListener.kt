package com.linecorp.planetkit.session

import androidx.annotation.Keep

/**
 * Receive short data
 */
@Keep
@Deprecated("As of 3.3, replace with CallListener.onShortDataReceived() and ConferenceListener.onShortDataReceived()")
interface OnReceiveShortDataListener {
    /**
     * Called when receives short data from a user.
     *
     * @param source
     * @param shortData
     */
    fun onReceive(source: PlanetKitUser, shortData: PlanetKitShortData)
}
