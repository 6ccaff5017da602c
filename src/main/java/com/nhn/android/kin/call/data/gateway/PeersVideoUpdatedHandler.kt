/*
 * Refreshes the users' mic and camera state when peer video statuses change. The room's user list
 * is fetched and passed to the manager with the subgroup index, the same path the mic handler
 * uses.
 */
package com.nhn.android.kin.call.data.gateway

import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeerVideoStatus
import com.nhn.android.kin.call.log.Logger
import kotlinx.coroutines.runBlocking

internal class PeersVideoUpdatedHandler(
    private val manager: GroupClassConnectionManagerImpl,
    private val roomId: Long
) : (Int, List<PlanetKitConferencePeerVideoStatus>) -> Unit {

    override fun invoke(
        peerSubGroupIndex: Int,
        peerVideoStatusList: List<PlanetKitConferencePeerVideoStatus>
    ) {
        // This blocks the calling thread until the suspend calls finish. Errors are only logged
        // under this handler's own tag.
        runBlocking {
            try {
                manager.getGroupClassUserList(roomId).run {
                    manager.updateUsersMicOrCamera(peerSubGroupIndex, this)
                }
            } catch (e: Exception) {
                Logger.e("KinCall", "GroupClassConnectionManagerImpl#onPeersVideoUpdated")
            }
        }
    }
}
