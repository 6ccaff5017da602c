/*
 * Starts a video conference for one room once call permissions are granted. It builds the join
 * parameters from the manager's key and server data. It creates separate flows for connection
 * state, member volume and short-data commands, and passes them to the kit callbacks that share
 * them. If the join succeeds, the mic mute is applied and the flows are published in Flows under
 * the session's instance id. If it fails, the pending continuation is resumed with an error.
 */
package com.nhn.android.kin.call.data.gateway

import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.session.conference.PlanetKitConferenceParam
import com.nhn.android.kin.call.connection.Flows
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.domain.model.toPlanetKitMediaType
import com.nhn.android.kin.call.presentation.group.Command
import com.nhn.android.kin.call.presentation.group.ShortData
import com.nhn.android.kin.call.ui.permission.RequestPermissionResult
import conference.ConferenceSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handles granted permissions by joining the conference. The continuation goes to the start
 * callbacks and is resumed here only when the kit fails to start the conference.
 */
internal class JoinGroupClassOnGranted(
    private val myId: String,
    private val roomId: Long,
    private val manager: GroupClassConnectionManagerImpl,
    private val pConference: Ref.ObjectRef<ConferenceSession?>,
    private val continuation: Continuation<Int>,
    private val isMicEnabled: Boolean,
) : (RequestPermissionResult.Granted) -> Unit {
    override fun invoke(it: RequestPermissionResult.Granted) {
            // A new map is made on each join and passed only to PeersAudioDescriptionHandler, so
            // sessions never share a speaker map.
            val audioSpeakerList = mutableMapOf<String, PlanetKitAudioDescription>()
            // Both service ids use the same fixed value, and the numeric room id is sent as its
            // decimal string, so 1024 becomes "1024". The media type is always video, whatever the
            // mic setting.
            val conferenceParam = PlanetKitConferenceParam.Builder()
                .setMyServiceId("kin-counseling")
                .setMyId(myId)
                .setRoomServiceId("kin-counseling")
                .setRoomId(roomId.toString())
                .setApiKey(manager.slaKey)
                .setAppServerData(manager.toPlanetKitParam(roomId))
                .setMediaType(CallMediaType.VIDEO.toPlanetKitMediaType())
                .build()

            // This flow starts as WaitConnected for this user, and the conference callback, peer
            // callback and disconnect handler all update the same instance.
            val groupClassConnectionState =
                MutableStateFlow<GroupClassConnectionState>(GroupClassConnectionState.WaitConnected(myId))
            val memberVolumeState =
                MutableStateFlow<GroupClassMemberVolumeState>(GroupClassMemberVolumeState.Idle)
            val commandState = MutableStateFlow<ShortData>(Command.Default("", ""))
            // pConference goes to both the conference callback and the screen-share handler, so
            // they read and write the same session holder.
            val startResult = PlanetKit.joinConference(
                conferenceParam,
                JoinGroupClassConferenceCallback(
                    pConference,
                    continuation,
                    manager,
                    roomId,
                    groupClassConnectionState,
                    memberVolumeState,
                ),
                JoinGroupClassPeerChangeCallback(groupClassConnectionState, manager, roomId, memberVolumeState),
                GroupClassDisconnectHandler(groupClassConnectionState),
                ScreenShareUpdateHandler(pConference, manager),
                MicEnableChangedHandler(manager, roomId),
                PeersVideoUpdatedHandler(manager, roomId),
                ShortDataReceivedHandler(commandState),
                PeersAudioDescriptionHandler(
                    memberVolumeState,
                    audioSpeakerList
                ),
            )

            val isMicMute = isMicEnabled
            // When a() returns null, nothing is registered and the caller is resumed with the failure.
            val session = startResult.conference
            if (session != null) {
                // Mute is set to the inverse of isMicEnabled: true joins with the mic live, and
                // false joins muted.
                session.setMicMute(!isMicMute)

                // register this session's flows under its instance id
                Flows.groupClassStateFlows[session.instanceId] = groupClassConnectionState
                // Assigning by key replaces any flow already stored under the same instance id.
                Flows.shortDataFlows[session.instanceId] = commandState
                Flows.groupClassVolumeStateFlows[session.instanceId] = memberVolumeState
            } else {
                // The kit's failure reason is put into the message so the caller can see why the
                // start was rejected.
                continuation.resumeWithException(IllegalStateException("joinConference failed: ${startResult.reason}"))
            }
    }
}
