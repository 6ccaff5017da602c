/*
 * Turns a conference disconnect reason into a GroupClassConnectionState and writes it to the
 * shared stateFlow. The reason's string form is checked for "CALL", "MULTIDEV" and "SERVICE" in
 * that order. Anything else becomes a Disconnected state and triggers cleanup.
 */
package com.nhn.android.kin.call.data.gateway

import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.connection.Flows
import com.nhn.android.kin.call.domain.model.ConnectionType
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.toDisconnectReason
import com.nhn.android.kin.call.log.Logger
import conference.ConferenceSession
import kotlinx.coroutines.flow.MutableStateFlow

internal class GroupClassDisconnectHandler(
    private val stateFlow: MutableStateFlow<GroupClassConnectionState>
) : (ConferenceSession, PlanetKitDisconnectReason) -> Unit {

    override fun invoke(conference: ConferenceSession, disconnectReason: PlanetKitDisconnectReason) {
        when {
            // The first match wins, so a reason whose text contains both "CALL" and "SERVICE"
            // becomes CallDenied. Reordering these branches would change which state is emitted.
            disconnectReason.toString().contains("CALL") -> {
                stateFlow.value =
                    GroupClassConnectionState.CallDenied(disconnectReason.toString())
            }

            disconnectReason.toString().contains("MULTIDEV") -> {
                Logger.d("KinCall", "GroupClassConnectionManagerImpl#onLeft#MULTIDEV")
                stateFlow.value = GroupClassConnectionState.Multi(disconnectReason.toString())
            }

            disconnectReason.toString().contains("SERVICE") -> {
                stateFlow.value = GroupClassConnectionState.Etc(disconnectReason.toString())
            }

            else -> {
                // Only this fallback branch notifies the configured callbacks and closes the
                // short-data scope. The three keyword branches leave both untouched.
                stateFlow.value = GroupClassConnectionState.Disconnected(
                    disconnectReason.toDisconnectReason(
                        ConnectionType.GROUP_CLASS,
                        null,
                        null
                    )
                )
                KinCall.configurations.callbacks
                    ?.onDisconnected(disconnectReason.name)
                // The scope is looked up by this conference's instanceId. If there is no entry,
                // nothing is closed.
                Flows.shortDataFlowScopes[conference.instanceId]?.close()
            }
        }
    }
}
