/*
 * Applies a peer add/remove event to the connected member map and merges the result with the
 * server's user list for roomId. It sorts the merged members and publishes them to both the volume
 * and connection state flows, blocking the calling thread while the server list is fetched.
 */
package com.nhn.android.kin.call.data.gateway

import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.ui.util.joinServerDateAndPlanet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

internal class JoinGroupClassPeerChangeCallback(
    private val stateFlow: MutableStateFlow<GroupClassConnectionState>,
    private val impl: GroupClassConnectionManagerImpl,
    private val roomId: Long,
    private val volumeStateFlow: MutableStateFlow<GroupClassMemberVolumeState>,
) : (List<PlanetKitConferencePeer>, List<PlanetKitConferencePeer>) -> Unit {

    override fun invoke(
        addUserList: List<PlanetKitConferencePeer>,
        removeUserList: List<PlanetKitConferencePeer>,
    ) {
        stateFlow.whenConnected { state ->
            runBlocking {
                // Edits the current state's members map in place, keyed by id. Adds run before
                // removes, so a peer in both lists ends up removed; for example, members {1, 2}
                // with 3 added and 1 removed gives {2, 3}.
                val planetMemberMap = state.members.run {
                    addUserList.toUserInfoMap().values.forEach { put(it.id, it) }
                    removeUserList.toUserInfoMap().values.forEach { remove(it.id) }
                    state.members
                }
                val serverUserList = impl.getGroupClassUserList(roomId)

                val userList = joinServerDateAndPlanet(planetMemberMap, serverUserList)
                val sortedUserList = impl.sortingUser(userList)

                // The volume map is rebuilt from the sorted members only inside whenVoiceOn.
                volumeStateFlow.whenVoiceOn { volumeState ->
                    runBlocking {
                        volumeStateFlow.value = volumeState.copy(
                            joinVolumeMember(sortedUserList)
                        )
                    }
                }

                // The sorted map replaces the members map that was edited above.
                stateFlow.value = state.copy(
                    members = sortedUserList,
                )
            }
        }
    }
}
