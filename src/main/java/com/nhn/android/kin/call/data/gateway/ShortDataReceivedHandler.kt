/*
 * Converts incoming short data from a peer into a ShortData value and publishes it on
 * shortDataFlow for collectors.
 */
package com.nhn.android.kin.call.data.gateway

import com.linecorp.planetkit.session.PlanetKitShortData
import com.linecorp.planetkit.session.PlanetKitUser
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.planetkit.PlanetKitShortDataConverter
import com.nhn.android.kin.call.presentation.group.ShortData
import conference.ConferenceSession
import kotlinx.coroutines.flow.MutableStateFlow

internal class ShortDataReceivedHandler(
    private val shortDataFlow: MutableStateFlow<ShortData>,
) : (ConferenceSession, PlanetKitUser, PlanetKitShortData) -> Unit {

    override fun invoke(
        conferenceSession: ConferenceSession,
        fromUser: PlanetKitUser,
        shortData: PlanetKitShortData
    ) {
        Logger.d("KinCall", "GroupClassConnectionManagerImpl#onShortDataReceived")
        // A fresh converter is built for each message. When conversion returns null, nothing is
        // written and the flow keeps its last value. As with any StateFlow, a value equal to the
        // current one does not notify collectors again.
        PlanetKitShortDataConverter().convertToShortData(fromUser, shortData)?.let {
            shortDataFlow.value = it
        }
    }
}
