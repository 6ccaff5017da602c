/*
 * Reacts to a peer starting or stopping screen sharing. It asks the current conference for that
 * peer's share and records the flag in the manager.
 */
package com.nhn.android.kin.call.data.gateway

import com.linecorp.planetkit.session.PlanetKitUser
import com.nhn.android.kin.call.log.Logger
import conference.ConferenceSession
import kotlin.jvm.internal.Ref

internal class ScreenShareUpdateHandler(
    private val conferenceRef: Ref.ObjectRef<ConferenceSession?>,
    private val manager: GroupClassConnectionManagerImpl
) : (PlanetKitUser, Boolean) -> Unit {

    override fun invoke(peer: PlanetKitUser, hasStartedContent: Boolean) {
        Logger.d("KinCall", "GroupClassConnectionManagerImpl#onScreenShareUpdated")
        // The conference is read from the shared ref at call time. If it is still null, the update
        // is dropped with no retry.
        conferenceRef.element?.let { conference ->
            if (hasStartedContent) conference.requestPeerScreenShare(peer)
            manager.setScreenShareEnabled(
                conference.instanceId,
                peer.userId,
                hasStartedContent,
            )
        }
    }
}
