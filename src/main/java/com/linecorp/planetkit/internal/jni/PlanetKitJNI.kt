package com.linecorp.planetkit.internal.jni

import androidx.annotation.Keep
import com.linecorp.planetkit.ArrayUtils
import com.linecorp.planetkit.CallConnectedEvent
import com.linecorp.planetkit.CallPeerStartedScreenShareEvent
import com.linecorp.planetkit.CallPeerVideoResumedEvent
import com.linecorp.planetkit.CommonDataSessionIncomingEvent
import com.linecorp.planetkit.CommonPeersSetSharedContentsEvent
import com.linecorp.planetkit.CommonSendMediaNoSrcEvent
import com.linecorp.planetkit.ConferenceConnectedEvent
import com.linecorp.planetkit.ConferencePeerListUpdatedEvent
import com.linecorp.planetkit.ConferencePeerUnsetRoomSharedContentsEvent
import com.linecorp.planetkit.BadNetworkDetectedEvent
import com.linecorp.planetkit.InternalConferencePeerData
import com.linecorp.planetkit.InternalConferencePeerVideoStatusData
import com.linecorp.planetkit.MethodIds
import com.linecorp.planetkit.NetworkReavailableEvent
import com.linecorp.planetkit.NetworkUnavailableEvent
import com.linecorp.planetkit.PeersUnholdEvent
import com.linecorp.planetkit.PeerUnsetSharedContentEvent
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitCallVerifiedEvent
import com.linecorp.planetkit.PlanetKitCommonConnectionUpdatedEvent
import com.linecorp.planetkit.PlanetKitCommonDisconnectedEvent
import com.linecorp.planetkit.PlanetKitCommonPeerSetSharedContentsEvent
import com.linecorp.planetkit.PlanetKitCommonPeersMicMutedEvent
import com.linecorp.planetkit.PlanetKitCommonPeersMicUnMutedEvent
import com.linecorp.planetkit.PlanetKitCommonPeersUnSetSharedContentsEvent
import com.linecorp.planetkit.PlanetKitCommonReceivedPeerHoldData
import com.linecorp.planetkit.PlanetKitCommonReceivedPeersHoldEvent
import com.linecorp.planetkit.PlanetKitConferenceExceptionData
import com.linecorp.planetkit.PlanetKitConferenceExceptionEvent
import com.linecorp.planetkit.PlanetKitConferencePeerScreenShareUpdatedEvent
import com.linecorp.planetkit.PlanetKitConferencePeerSetRoomSharedContentsEvent
import com.linecorp.planetkit.PlanetKitConferencePeersVideoUpdatedEvent
import com.linecorp.planetkit.PlanetKitConferencePubSubgroupUpdatedEvent
import com.linecorp.planetkit.PlanetKitConferenceSubgroupUpdatePeerData
import com.linecorp.planetkit.PlanetKitEventType
import com.linecorp.planetkit.PlanetKitStatistics
import com.linecorp.planetkit.ReceivedAppControlMessageEvent
import com.linecorp.planetkit.ReceivedAudioSendMuteRequest
import com.linecorp.planetkit.ReceivedShortDataEvent
import com.linecorp.planetkit.ScreenShareStoppedEvent
import com.linecorp.planetkit.SessionEventData
import com.linecorp.planetkit.VideoDisabledByPeerEvent
import com.linecorp.planetkit.VideoPausedEvent
import com.linecorp.planetkit.VideoSubgroupChangedEvent
import com.linecorp.planetkit.internal.data.PlanetKitRawVideoEvent
import com.linecorp.planetkit.internal.session.InternalSession
import com.linecorp.planetkit.internal.session.call.InternalCall
import com.linecorp.planetkit.internal.session.conference.InternalConference
import com.linecorp.planetkit.internal.session.conference.InternalMyStatus
import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.internal.session.conference.subgroup.InternalSubgroupManager
import com.linecorp.planetkit.session.call.PlanetKitCCParam
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import java.nio.ByteBuffer

/**
 * Kept whole because the native layer calls these private members by name and they have no Kotlin
 * callers; if a shrinker removed or renamed them, those lookups would fail.
 */
@Keep
internal object PlanetKitJNI {
    private const val TAG = "PlanetKitJNI"

    /**
     * Maps each event type to its class name in JNI form, e.g. CALL_CONNECTED_EVENT to
     * "com/linecorp/planetkit/CallConnectedEvent". It is filled once in init and only read
     * afterwards.
     */
    private val classNameForJniSignature = HashMap<PlanetKitEventType, String>()

    /**
     * Runs once, on first access to the object, so the map is complete before nInvokeGetClassName
     * can run. Every enum value needs a branch here; a value without one gets no entry and falls
     * through to the fallback name.
     */
    init {
        val size = PlanetKitEventType.values().size

        PlanetKitEventType.values().forEach {
            when (it) {
                PlanetKitEventType.INTERNAL_CONFERENCE_PEER_DATA_EVENT -> registerClassName(it, InternalConferencePeerData::class.java)
                PlanetKitEventType.AUDIO_VOLUME_RESULT_EVENT -> registerClassName(it, PlanetKitConferencePeer.AudioVolumeResult::class.java)
                PlanetKitEventType.VIDEO_STATUS_RESULT_EVENT -> registerClassName(it, PlanetKitConferencePeer.VideoStatusResult::class.java)
                PlanetKitEventType.SCREEN_SHARE_STATE_RESULT_EVENT -> registerClassName(it, PlanetKitConferencePeer.ScreenShareStateResult::class.java)
                PlanetKitEventType.PLANETKIT_VIDEO_STATUS_EVENT -> registerClassName(it, PlanetKitVideoStatus::class.java)
                PlanetKitEventType.CONFERENCE_PEER_LIST_UPDATED_EVENT -> registerClassName(it, ConferencePeerListUpdatedEvent::class.java)
                PlanetKitEventType.PLANETKIT_PEER_SET_SHARED_CONTENT_EVENT -> registerClassName(it, PlanetKitCommonPeerSetSharedContentsEvent::class.java)
                PlanetKitEventType.PLANETKIT_CONFERENCE_PEER_VIDEO_STATUS_DATA -> registerClassName(it, InternalConferencePeerVideoStatusData::class.java)
                PlanetKitEventType.PLANETKIT_PEER_UNSET_SHARED_CONTENT_EVENT   -> registerClassName(it, PeerUnsetSharedContentEvent::class.java)
                PlanetKitEventType.PLANETKIT_PEER_HELD_EVENT                   -> registerClassName(it, PlanetKitCommonReceivedPeersHoldEvent::class.java)
                PlanetKitEventType.PEERS_UPHELD_EVENT                          -> registerClassName(it, PeersUnholdEvent::class.java)
                PlanetKitEventType.PLANETKIT_PEERS_MIC_MUTED_EVENT             -> registerClassName(it, PlanetKitCommonPeersMicMutedEvent::class.java)
                PlanetKitEventType.PLANETKIT_PEERS_MIC_UNMUTED_EVENT           -> registerClassName(it, PlanetKitCommonPeersMicUnMutedEvent::class.java)
                PlanetKitEventType.PLANETKIT_PEER_AUDIO_MUTED_EVENT            -> registerClassName(it, ReceivedAudioSendMuteRequest::class.java)
                PlanetKitEventType.PLANETKIT_PEER_SCREEN_SHARE_UPDATED_EVENT   -> registerClassName(it, PlanetKitConferencePeerScreenShareUpdatedEvent::class.java)
                PlanetKitEventType.PLANETKIT_COMMON_PEERS_UNSET_SHARED_CONTENTS_EVENT -> registerClassName(it, PlanetKitCommonPeersUnSetSharedContentsEvent::class.java)
                PlanetKitEventType.PLANETKIT_CONFERENCE_EXCEPTION_DATA    -> registerClassName(it, PlanetKitConferenceExceptionData::class.java)
                PlanetKitEventType.PLANETKIT_CONFERENCE_SUBGROUP_UPDATED_PEER_DATA    -> registerClassName(it, PlanetKitConferenceSubgroupUpdatePeerData::class.java)
                PlanetKitEventType.PLANETKIT_COMMON_DISCONNECTED_EVENT    -> registerClassName(it, PlanetKitCommonDisconnectedEvent::class.java)
                PlanetKitEventType.PLANETKIT_COMMON_RECEIVED_PEER_HOLD_DATA -> registerClassName(it, PlanetKitCommonReceivedPeerHoldData::class.java)
                PlanetKitEventType.PLANETKIT_COMMON_RECEIVED_PEER_UNHOLD_DATA -> registerClassName(it, PlanetKitCommonReceivedPeerHoldData::class.java)
                PlanetKitEventType.PLANETKIT_COMMON_SEND_MEDIA_NO_SRC_EVENT   -> registerClassName(it, CommonSendMediaNoSrcEvent::class.java)
                PlanetKitEventType.PLANETKIT_RECEIVED_SHORT_DATA_EVENT        -> registerClassName(it, ReceivedShortDataEvent::class.java)
                PlanetKitEventType.PLANETKIT_CALL_VERIFIED_EVENT  -> registerClassName(it, PlanetKitCallVerifiedEvent::class.java)
                PlanetKitEventType.CALL_CONNECTED_EVENT           -> registerClassName(it, CallConnectedEvent::class.java)
                PlanetKitEventType.VIDEO_DISABLED_BY_PEER_EVENT   -> registerClassName(it, VideoDisabledByPeerEvent::class.java)
                PlanetKitEventType.CALL_PEER_STARTED_SCREEN_SHARE_EVENT -> registerClassName(it, CallPeerStartedScreenShareEvent::class.java)
                PlanetKitEventType.CALL_SCREEN_SHARE_STOPPED_EVENT -> registerClassName(it, ScreenShareStoppedEvent::class.java)
                PlanetKitEventType.NETWORK_UNAVAIABLE_EVENT       -> registerClassName(it, NetworkUnavailableEvent::class.java)
                PlanetKitEventType.NETWORK_REAVAIABLE_EVENT       -> registerClassName(it, NetworkReavailableEvent::class.java)
                PlanetKitEventType.COMMON_PEERS_SET_SHARED_CONTENTS_EVENT  -> registerClassName(it, CommonPeersSetSharedContentsEvent::class.java)
                PlanetKitEventType.COMMON_CONNECTION_UPDATED_EVENT -> registerClassName(it, PlanetKitCommonConnectionUpdatedEvent::class.java)
                PlanetKitEventType.COMMON_DATA_SESSION_INCOMING_EVENT -> registerClassName(it, CommonDataSessionIncomingEvent::class.java)
                PlanetKitEventType.PLANETKIT_CONFERENCE_CONNECTED_EVENT -> registerClassName(it, ConferenceConnectedEvent::class.java)
                PlanetKitEventType.PLANETKIT_RECEIVED_APP_CONTROL_MESSAGE_EVENT -> registerClassName(it, ReceivedAppControlMessageEvent::class.java)
                PlanetKitEventType.BAD_NETWORK_DETECTED_EVENT -> registerClassName(it, BadNetworkDetectedEvent::class.java)
                PlanetKitEventType.PLANETKIT_VIDEO_SUBGROUP_CHANGED_EVENT -> registerClassName(it, VideoSubgroupChangedEvent::class.java)
                PlanetKitEventType.PLANETKIT_PUBSUBGROUP_UPDATED_EVENT -> registerClassName(it, PlanetKitConferencePubSubgroupUpdatedEvent::class.java)
                PlanetKitEventType.CONFERENCE_VIDEO_UPDATED_EVENT -> registerClassName(it, PlanetKitConferencePeersVideoUpdatedEvent::class.java)
                PlanetKitEventType.PLANETKIT_EXCEPTION_EVENT -> registerClassName(it, PlanetKitConferenceExceptionEvent::class.java)
                PlanetKitEventType.PLANETKIT_PEER_SET_SHARED_CONTENTS_EVENT -> registerClassName(it, PlanetKitConferencePeerSetRoomSharedContentsEvent::class.java)
                PlanetKitEventType.PLANETKIT_PEER_UNSET_SHARED_CONTENTS_EVENT -> registerClassName(it, ConferencePeerUnsetRoomSharedContentsEvent::class.java)
                PlanetKitEventType.PLANETKIT_STATISTICS_EVENT -> registerClassName(it, PlanetKitStatistics::class.java)
                PlanetKitEventType.PLANETKIT_STATISTICS_NETWORK_EVENT -> registerClassName(it, PlanetKitStatistics.Network2::class.java)
                PlanetKitEventType.PLANETKIT_STATISTICS_VIDEO_EVENT -> registerClassName(it, PlanetKitStatistics.Video::class.java)
                PlanetKitEventType.PLANETKIT_STATISTICS_AUDIO_SEND_EVENT -> registerClassName(it, PlanetKitStatistics.AudioSend::class.java)
                PlanetKitEventType.PLANETKIT_STATISTICS_VIDEO_SEND_EVENT -> registerClassName(it, PlanetKitStatistics.VideoSend::class.java)
                PlanetKitEventType.PLANETKIT_STATISTICS_SCREEN_SHARE_SEND_EVENT -> registerClassName(it, PlanetKitStatistics.ScreenShareSend::class.java)
                PlanetKitEventType.PLANETKIT_STATISTICS_AUDIO_RECV_EVENT -> registerClassName(it, PlanetKitStatistics.AudioRecv::class.java)
                PlanetKitEventType.PLANETKIT_STATISTICS_VIDEO_RECV_EVENT -> registerClassName(it, PlanetKitStatistics.VideoRecv::class.java)
                PlanetKitEventType.PLANETKIT_STATISTICS_SCREEN_SHARE_RECV_EVENT -> registerClassName(it, PlanetKitStatistics.ScreenShareRecv::class.java)
                PlanetKitEventType.PLANETKIT_VIDEO_PAUSED_EVENT -> registerClassName(it, VideoPausedEvent::class.java)
                PlanetKitEventType.PLANETKIT_VIDEO_RESUMED_EVENT -> registerClassName(it, CallPeerVideoResumedEvent::class.java)
                PlanetKitEventType.CONFERENCE_CC_DATA_EVENT      -> registerClassName(it, PlanetKitCCParam.CCParamData::class.java)
                PlanetKitEventType.INTERNAL_PEER_CONTROL         -> registerClassName(it, InternalPeerControl::class.java)
                PlanetKitEventType.PLANETKIT_PEER_HOLD_STATUS    -> registerClassName(it, PlanetKitConferencePeer.HoldStatus::class.java)
                PlanetKitEventType.INTERNAL_MY_STATUS            -> registerClassName(it, InternalMyStatus::class.java)
                PlanetKitEventType.PLANETKIT_RAW_VIDEO_EVENT     -> registerClassName(it, javaClass)
            }
        }
    }

    /**
     * Returns the JNI class name for the event type whose ordinal is classIndex.
     */
    @Keep
    private fun nInvokeGetClassName(classIndex: Int): String {
        // classIndex is an ordinal into PlanetKitEventType.values(), so the native side and this
        // enum must agree on the order of values. Reordering or inserting a value shifts every
        // later index. An index outside the enum throws ArrayIndexOutOfBoundsException.
        val name = classNameForJniSignature[PlanetKitEventType.values()[classIndex]]
        // With no entry, this returns "kotlin.Unit", which is dotted rather than slash-separated.
        return name ?: Unit.toString()
    }
    /**
     * Builds the object for event type classIndex from positional args. Primitives arrive boxed
     * (Long, Int, Boolean). A wrong boxed type throws ClassCastException, too few args throw
     * ArrayIndexOutOfBoundsException, and a null cast to a non-null type throws
     * NullPointerException. The order of the args in each branch is the contract with the native
     * caller.
     */
    @Keep
    private fun nInvokeConstructor(classIndex: Int, vararg args: Any?): Any? {
        return when (PlanetKitEventType.values()[classIndex]) {
            PlanetKitEventType.INTERNAL_CONFERENCE_PEER_DATA_EVENT -> InternalConferencePeerData(args[0] as Long, args[1] as String, args[2] as String)
            PlanetKitEventType.AUDIO_VOLUME_RESULT_EVENT -> PlanetKitConferencePeer.AudioVolumeResult(args[0] as Int, args[1] as Int)
            PlanetKitEventType.VIDEO_STATUS_RESULT_EVENT -> PlanetKitConferencePeer.VideoStatusResult(args[0] as Int, args[1] as Int, args[2] as Int)
            PlanetKitEventType.SCREEN_SHARE_STATE_RESULT_EVENT -> PlanetKitConferencePeer.ScreenShareStateResult(args[0] as Int, args[1] as Int)
            PlanetKitEventType.PLANETKIT_VIDEO_STATUS_EVENT -> PlanetKitVideoStatus(args[0] as Int, args[1] as Int)
            // The two arrays hold InternalConferencePeerData objects, which must already be built
            // through INTERNAL_CONFERENCE_PEER_DATA_EVENT before this call.
            PlanetKitEventType.CONFERENCE_PEER_LIST_UPDATED_EVENT -> ConferencePeerListUpdatedEvent(
                args[0] as Long,
                args[1] as String,
                args[2] as Array<InternalConferencePeerData>,
                args[3] as Array<InternalConferencePeerData>,
                args[4] as Int
            )
            PlanetKitEventType.PLANETKIT_PEER_SET_SHARED_CONTENT_EVENT -> PlanetKitCommonPeerSetSharedContentsEvent(
                args[0] as InternalConferencePeerData,
                args[1] as Long,
                args[2] as ByteArray
            )
            PlanetKitEventType.PLANETKIT_CONFERENCE_PEER_VIDEO_STATUS_DATA -> InternalConferencePeerVideoStatusData(
                args[0] as InternalConferencePeerData,
                args[1] as PlanetKitVideoStatus
            )
            PlanetKitEventType.PLANETKIT_PEER_UNSET_SHARED_CONTENT_EVENT -> PeerUnsetSharedContentEvent(args[0] as InternalConferencePeerData)
            PlanetKitEventType.PLANETKIT_PEER_HELD_EVENT     -> PlanetKitCommonReceivedPeersHoldEvent(args[0] as Array<PlanetKitCommonReceivedPeerHoldData>)
            PlanetKitEventType.PEERS_UPHELD_EVENT            -> PeersUnholdEvent(args[0] as Array<InternalConferencePeerData>)
            PlanetKitEventType.PLANETKIT_PEERS_MIC_MUTED_EVENT -> PlanetKitCommonPeersMicMutedEvent(args[0] as Array<InternalConferencePeerData>)
            PlanetKitEventType.PLANETKIT_PEERS_MIC_UNMUTED_EVENT -> PlanetKitCommonPeersMicUnMutedEvent(args[0] as Array<InternalConferencePeerData>)
            PlanetKitEventType.PLANETKIT_PEER_AUDIO_MUTED_EVENT -> ReceivedAudioSendMuteRequest(args[0] as InternalConferencePeerData, args[1] as Boolean)
            PlanetKitEventType.PLANETKIT_PEER_SCREEN_SHARE_UPDATED_EVENT -> PlanetKitConferencePeerScreenShareUpdatedEvent(
                args[0] as InternalConferencePeerData,
                args[1] as String,
                args[2] as Int
            )
            PlanetKitEventType.PLANETKIT_COMMON_PEERS_UNSET_SHARED_CONTENTS_EVENT -> PlanetKitCommonPeersUnSetSharedContentsEvent(args[0] as Array<InternalConferencePeerData>)
            PlanetKitEventType.PLANETKIT_CONFERENCE_EXCEPTION_DATA -> PlanetKitConferenceExceptionData(
                args[0] as InternalConferencePeerData,
                args[1] as Long,
                args[2] as String,
                args[3] as Int,
                args[4] as String
            )
            PlanetKitEventType.PLANETKIT_CONFERENCE_SUBGROUP_UPDATED_PEER_DATA -> PlanetKitConferenceSubgroupUpdatePeerData(
                args[0] as InternalConferencePeerData,
                args[1] as Array<String>,
                args[2] as Array<String>
            )
            PlanetKitEventType.PLANETKIT_COMMON_DISCONNECTED_EVENT -> PlanetKitCommonDisconnectedEvent(args[0] as Int, args[1] as Int, args[2] as Boolean, args[3] as String)
            PlanetKitEventType.PLANETKIT_COMMON_RECEIVED_PEER_HOLD_DATA -> PlanetKitCommonReceivedPeerHoldData(args[0] as InternalConferencePeerData, args[1] as String)
            PlanetKitEventType.PLANETKIT_COMMON_RECEIVED_PEER_UNHOLD_DATA -> PlanetKitRawVideoEvent(
                args[0] as ByteBuffer,
                args[1] as Int,
                args[2] as Int,
                args[3] as Int,
                args[4] as Int,
                args[5] as Int,
                args[6] as Boolean,
                args[7] as String
            )
            PlanetKitEventType.PLANETKIT_COMMON_SEND_MEDIA_NO_SRC_EVENT -> CommonSendMediaNoSrcEvent(args[0] as Int)
            PlanetKitEventType.PLANETKIT_RECEIVED_SHORT_DATA_EVENT -> ReceivedShortDataEvent(
                args[0] as String,
                args[1] as String,
                args[2] as String,
                args[3] as ByteArray
            )
            PlanetKitEventType.PLANETKIT_CALL_VERIFIED_EVENT -> PlanetKitCallVerifiedEvent(args[0] as Boolean, args[1] as String)
            PlanetKitEventType.CALL_CONNECTED_EVENT -> CallConnectedEvent(args[0] as Boolean, args[1] as Boolean, args[2] as String, args[3] as Boolean, args[4] as Boolean)
            PlanetKitEventType.VIDEO_DISABLED_BY_PEER_EVENT -> VideoDisabledByPeerEvent(args[0] as Int)
            PlanetKitEventType.CALL_PEER_STARTED_SCREEN_SHARE_EVENT -> CallPeerStartedScreenShareEvent(args[0] as Int)
            PlanetKitEventType.CALL_SCREEN_SHARE_STOPPED_EVENT -> ScreenShareStoppedEvent(args[0] as Boolean, args[1] as Int)
            PlanetKitEventType.NETWORK_UNAVAIABLE_EVENT -> NetworkUnavailableEvent(args[0] as Boolean, args[1] as Int)
            PlanetKitEventType.NETWORK_REAVAIABLE_EVENT -> NetworkReavailableEvent(args[0] as Boolean)
            // Each element is built first through PLANETKIT_PEER_SET_SHARED_CONTENT_EVENT and then
            // passed in here as an array.
            PlanetKitEventType.COMMON_PEERS_SET_SHARED_CONTENTS_EVENT -> CommonPeersSetSharedContentsEvent(args[0] as Array<PlanetKitCommonPeerSetSharedContentsEvent>)
            PlanetKitEventType.COMMON_CONNECTION_UPDATED_EVENT -> PlanetKitCommonConnectionUpdatedEvent(args[0] as String)
            PlanetKitEventType.COMMON_DATA_SESSION_INCOMING_EVENT -> CommonDataSessionIncomingEvent(args[0] as String, args[1] as Int, args[2] as Int)
            PlanetKitEventType.PLANETKIT_CONFERENCE_CONNECTED_EVENT -> ConferenceConnectedEvent(args[0] as Boolean)
            PlanetKitEventType.PLANETKIT_RECEIVED_APP_CONTROL_MESSAGE_EVENT -> ReceivedAppControlMessageEvent(args[0] as ByteArray)
            PlanetKitEventType.BAD_NETWORK_DETECTED_EVENT -> BadNetworkDetectedEvent(args[0] as Int)
            PlanetKitEventType.PLANETKIT_VIDEO_SUBGROUP_CHANGED_EVENT -> VideoSubgroupChangedEvent(
                args[0] as String,
                args[1] as String,
                args[2] as String
            )
            PlanetKitEventType.PLANETKIT_PUBSUBGROUP_UPDATED_EVENT -> PlanetKitConferencePubSubgroupUpdatedEvent(args[0] as Array<PlanetKitConferenceSubgroupUpdatePeerData>)
            PlanetKitEventType.CONFERENCE_VIDEO_UPDATED_EVENT -> PlanetKitConferencePeersVideoUpdatedEvent(
                args[0] as Long,
                args[1] as String,
                args[2] as Array<InternalConferencePeerVideoStatusData>
            )
            PlanetKitEventType.PLANETKIT_EXCEPTION_EVENT -> PlanetKitConferenceExceptionEvent(args[0] as Array<PlanetKitConferenceExceptionData>)
            PlanetKitEventType.PLANETKIT_PEER_SET_SHARED_CONTENTS_EVENT -> PlanetKitConferencePeerSetRoomSharedContentsEvent(
                args[0] as String,
                args[1] as String,
                args[2] as Long,
                args[3] as ByteArray
            )
            PlanetKitEventType.PLANETKIT_PEER_UNSET_SHARED_CONTENTS_EVENT -> ConferencePeerUnsetRoomSharedContentsEvent(
                args[0] as String,
                args[1] as String
            )
            // Nested objects must be built bottom-up. The order is Network2 and Video first, then
            // AudioSend, AudioRecv, VideoSend, VideoRecv, ScreenShareSend and ScreenShareRecv, and
            // this aggregate last. Each Boolean sits just before the array that follows it.
            PlanetKitEventType.PLANETKIT_STATISTICS_EVENT -> PlanetKitStatistics(
                args[0] as PlanetKitStatistics.AudioSend,
                args[1] as PlanetKitStatistics.AudioRecv,
                args[2] as PlanetKitStatistics.VideoSend,
                args[3] as Boolean,
                args[4] as Array<PlanetKitStatistics.VideoRecv>,
                args[5] as PlanetKitStatistics.ScreenShareSend,
                args[6] as Boolean,
                args[7] as Array<PlanetKitStatistics.ScreenShareRecv>
            )
            // Seven positional values in a fixed order: a Float, then three Boolean and Int pairs.
            PlanetKitEventType.PLANETKIT_STATISTICS_NETWORK_EVENT -> PlanetKitStatistics.Network2(
                args[0] as Float,
                args[1] as Boolean,
                args[2] as Int,
                args[3] as Boolean,
                args[4] as Int,
                args[5] as Boolean,
                args[6] as Int
            )
            PlanetKitEventType.PLANETKIT_STATISTICS_VIDEO_EVENT -> PlanetKitStatistics.Video(
                args[0] as Int,
                args[1] as Int,
                args[2] as Int
            )
            PlanetKitEventType.PLANETKIT_STATISTICS_AUDIO_SEND_EVENT -> PlanetKitStatistics.AudioSend(args[0] as PlanetKitStatistics.Network2)
            PlanetKitEventType.PLANETKIT_STATISTICS_VIDEO_SEND_EVENT -> PlanetKitStatistics.VideoSend(
                args[0] as PlanetKitStatistics.Network2,
                args[1] as PlanetKitStatistics.Video
            )
            PlanetKitEventType.PLANETKIT_STATISTICS_SCREEN_SHARE_SEND_EVENT -> PlanetKitStatistics.ScreenShareSend(
                args[0] as PlanetKitStatistics.Network2,
                args[1] as PlanetKitStatistics.Video
            )
            PlanetKitEventType.PLANETKIT_STATISTICS_AUDIO_RECV_EVENT -> PlanetKitStatistics.AudioRecv(args[0] as PlanetKitStatistics.Network2)
            PlanetKitEventType.PLANETKIT_STATISTICS_VIDEO_RECV_EVENT -> PlanetKitStatistics.VideoRecv(
                args[0] as String,
                args[1] as String,
                args[2] as String,
                args[3] as PlanetKitStatistics.Network2,
                args[4] as PlanetKitStatistics.Video
            )
            PlanetKitEventType.PLANETKIT_STATISTICS_SCREEN_SHARE_RECV_EVENT -> PlanetKitStatistics.ScreenShareRecv(
                args[0] as String,
                args[1] as String,
                args[2] as String,
                args[3] as PlanetKitStatistics.Network2,
                args[4] as PlanetKitStatistics.Video
            )
            PlanetKitEventType.PLANETKIT_VIDEO_PAUSED_EVENT -> VideoPausedEvent(args[0] as Int)
            PlanetKitEventType.PLANETKIT_VIDEO_RESUMED_EVENT -> CallPeerVideoResumedEvent(args[0] as Int)
            PlanetKitEventType.CONFERENCE_CC_DATA_EVENT -> PlanetKitCCParam.CCParamData(args[0] as String, args[1] as String, args[2] as Int)
            PlanetKitEventType.INTERNAL_PEER_CONTROL -> InternalPeerControl(args[0] as Long, args[1] as PlanetKitConferencePeer)
            PlanetKitEventType.PLANETKIT_PEER_HOLD_STATUS -> PlanetKitConferencePeer.HoldStatus(args[0] as Boolean, args[1] as String)
            PlanetKitEventType.INTERNAL_MY_STATUS -> InternalMyStatus(args[0] as Long)
            // The empty block evaluates to Unit, so for this type the caller gets a kotlin.Unit
            // instance rather than null.
            PlanetKitEventType.PLANETKIT_RAW_VIDEO_EVENT -> {
                // ignore this type
            }
        }
    }

    /**
     * Dispatches a call from native code. The entry that index selects in MethodIds is mapped by
     * ArrayUtils.toIndex to a group (0, 1 or 2), and within a group the runtime type of thiz picks
     * the target. An unknown group or an unmatched receiver returns Unit.
     */
    @Keep
    private fun nInvokeIndexedMethod(thiz: Any?, index: Int, vararg args: Any): Any? {
        when (ArrayUtils.toIndex(MethodIds.getIds().get(index))) {
            // The receiver checks run in order, so a receiver that is a PlanetKit.Provider is
            // handled as a provider even if it also implements one of the listener types.
            0 -> {
                // JNI instance of PlanetKit.Provider
                if (thiz is PlanetKit.Provider) {
                    return thiz.provide()
                }
                // JNI instance of InternalUnSubscribeSubgroupListener
                if (thiz is InternalSubgroupManager.InternalUnSubscribeSubgroupListener) {
                    // Args are expected as Long, String, Boolean, Int. This shape is shared with
                    // the subscribe listener below.
                    thiz.onUnsubscribeResult(
                        args[0] as Long,
                        args[1] as String, args[2] as Boolean, args[3] as Int
                    )
                    // Unit is returned, not null, so the native side gets an object back for a
                    // handled void call.
                    return Unit
                }
                // JNI instance of InternalSubscribeSubgroupListener
                if (thiz is InternalSubgroupManager.InternalSubscribeSubgroupListener) {
                    thiz.onSubscribeResult(
                        args[0] as Long,
                        args[1] as String, args[2] as Boolean, args[3] as Int
                    )
                    return Unit
                }
            }
            1 -> {
                // Only these two receiver types are forwarded. The cast assumes both are
                // InternalSession subclasses and would throw otherwise. args[0] is an Int and
                // args[1] a SessionEventData.
                if (thiz is InternalCall || thiz is InternalConference) {
                    (thiz as InternalSession<*,*,*,*>).postEvent(args[0] as Int, args[1] as SessionEventData)
                    return Unit
                }
            }
            2 -> {
                // Same receiver rule as group 1, but the event goes to postMediaRequest instead of
                // postEvent.
                if (thiz is InternalCall || thiz is InternalConference) {
                    (thiz as InternalSession<*,*,*,*>).postMediaRequest(args[0] as Int, args[1] as SessionEventData)
                    return Unit
                }
            }
        }
        return Unit
    }

    /**
     * The first registration for a type wins, and any later call for the same type is ignored.
     */
    private fun registerClassName(classIndex: PlanetKitEventType, c: Class<*>) {
        if (classNameForJniSignature.containsKey(classIndex)) return

        classNameForJniSignature[classIndex] = c.name.toJniName()
    }

    /**
     * JNI names use "/" in place of ".", while "$" for nested classes is left as is. For example,
     * "com.linecorp.planetkit.PlanetKitStatistics$Network2" becomes
     * "com/linecorp/planetkit/PlanetKitStatistics$Network2".
     */
    private fun String.toJniName(): String {
        return replace(".", "/")
    }
}
