/*
 * Bridges native code to Kotlin objects through three private, @Keep-annotated entry points that
 * nothing in this object calls, so they are reached from outside normal Kotlin calls. An enum
 * ordinal serves as the class index for all of them. The init block records a slash-separated
 * class name for each PlanetKitEventType, nInvokeGetClassName hands that name back, and
 * nInvokeConstructor builds the matching object from positional arguments. Composite events take
 * objects made by earlier constructor calls, so leaf types must be created first.
 * nInvokeIndexedMethod routes callbacks to value providers, subgroup listeners and call or
 * conference sessions.
 */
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
import com.linecorp.planetkit.Event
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

@Keep
internal object PlanetKitJNI {
    private const val TAG = "PlanetKitJNI"

    /**
     * Maps each event type to its class name in JNI form, with dots turned into slashes. It is
     * written only in the init block and only read afterwards, through nInvokeGetClassName.
     */
    private val classNameForJniSignature = HashMap<PlanetKitEventType, String>()

    /**
     * Walks every enum constant and registers one class per constant. Lookups use values()[index],
     * so a constant's ordinal is the class index callers pass. Reordering, inserting or removing
     * constants shifts every index after the change.
     */
    init {
        val size = PlanetKitEventType.values().size

        PlanetKitEventType.values().forEach {
            when (it) {
                // Example: InternalConferencePeerData has the binary name
                // com.linecorp.planetkit.InternalConferencePeerData and is stored as
                // com/linecorp/planetkit/InternalConferencePeerData.
                PlanetKitEventType.InternalConferencePeerData -> registerClassName(it, InternalConferencePeerData::class.java)
                // A nested class keeps its binary name, so AudioVolumeResult is stored as
                // .../PlanetKitConferencePeer$AudioVolumeResult. That is the form JNI class lookup
                // expects.
                PlanetKitEventType.PlanetKitConferencePeer_AudioVolumeResult -> registerClassName(it, PlanetKitConferencePeer.AudioVolumeResult::class.java)
                PlanetKitEventType.PlanetKitConferencePeer_VideoStatusResult -> registerClassName(it, PlanetKitConferencePeer.VideoStatusResult::class.java)
                PlanetKitEventType.PlanetKitConferencePeer_ScreenShareStateResult -> registerClassName(it, PlanetKitConferencePeer.ScreenShareStateResult::class.java)
                PlanetKitEventType.PlanetKitVideoStatus -> registerClassName(it, PlanetKitVideoStatus::class.java)
                PlanetKitEventType.PlanetKitConferencePeerListUpdatedEvent -> registerClassName(it, ConferencePeerListUpdatedEvent::class.java)
                PlanetKitEventType.PlanetKitCommonPeerSetSharedContentsEvent -> registerClassName(it, PlanetKitCommonPeerSetSharedContentsEvent::class.java)
                PlanetKitEventType.InternalConferencePeerVideoStatusData -> registerClassName(it, InternalConferencePeerVideoStatusData::class.java)
                PlanetKitEventType.PlanetKitCommonPeerUnsetSharedContentEvent   -> registerClassName(it, PeerUnsetSharedContentEvent::class.java)
                PlanetKitEventType.PlanetKitCommonReceivedPeersHoldEvent                   -> registerClassName(it, PlanetKitCommonReceivedPeersHoldEvent::class.java)
                PlanetKitEventType.PlanetKitCommonReceivedPeersUnholdEvent                          -> registerClassName(it, PeersUnholdEvent::class.java)
                PlanetKitEventType.PlanetKitCommonPeersMicMutedEvent             -> registerClassName(it, PlanetKitCommonPeersMicMutedEvent::class.java)
                PlanetKitEventType.PlanetKitCommonPeersMicUnMutedEvent           -> registerClassName(it, PlanetKitCommonPeersMicUnMutedEvent::class.java)
                PlanetKitEventType.PlanetKitCommonReceivedAudioSendMuteRequest            -> registerClassName(it, ReceivedAudioSendMuteRequest::class.java)
                PlanetKitEventType.PlanetKitConferencePeerScreenShareUpdatedEvent   -> registerClassName(it, PlanetKitConferencePeerScreenShareUpdatedEvent::class.java)
                PlanetKitEventType.PlanetKitCommonPeersUnSetSharedContentsEvent -> registerClassName(it, PlanetKitCommonPeersUnSetSharedContentsEvent::class.java)
                PlanetKitEventType.PlanetKitConferenceExceptionData    -> registerClassName(it, PlanetKitConferenceExceptionData::class.java)
                PlanetKitEventType.PlanetKitConferenceSubgroupUpdatePeerData    -> registerClassName(it, PlanetKitConferenceSubgroupUpdatePeerData::class.java)
                PlanetKitEventType.PlanetKitCommonDisconnectedEvent    -> registerClassName(it, PlanetKitCommonDisconnectedEvent::class.java)
                PlanetKitEventType.PlanetKitCommonReceivedPeerHoldData -> registerClassName(it, PlanetKitCommonReceivedPeerHoldData::class.java)
                PlanetKitEventType.PlanetKitRawVideoEvent -> registerClassName(it, PlanetKitRawVideoEvent::class.java)
                PlanetKitEventType.PlanetKitCommonSendMediaNoSrcEvent   -> registerClassName(it, CommonSendMediaNoSrcEvent::class.java)
                PlanetKitEventType.PlanetKitCommonReceivedShortDataEvent        -> registerClassName(it, ReceivedShortDataEvent::class.java)
                PlanetKitEventType.PlanetKitCallVerifiedEvent  -> registerClassName(it, PlanetKitCallVerifiedEvent::class.java)
                PlanetKitEventType.PlanetKitCallConnectedEvent           -> registerClassName(it, CallConnectedEvent::class.java)
                PlanetKitEventType.PlanetKitCallVideoDisabledByPeerEvent   -> registerClassName(it, VideoDisabledByPeerEvent::class.java)
                PlanetKitEventType.PlanetKitCallPeerStartedScreenShareEvent -> registerClassName(it, CallPeerStartedScreenShareEvent::class.java)
                PlanetKitEventType.PlanetKitCallPeerStoppedScreenShareEvent -> registerClassName(it, ScreenShareStoppedEvent::class.java)
                PlanetKitEventType.PlanetKitNetworkUnavailableEvent       -> registerClassName(it, NetworkUnavailableEvent::class.java)
                PlanetKitEventType.PlanetKitNetworkReavailableEvent       -> registerClassName(it, NetworkReavailableEvent::class.java)
                PlanetKitEventType.PlanetKitCommonPeersSetSharedContentsEvent  -> registerClassName(it, CommonPeersSetSharedContentsEvent::class.java)
                PlanetKitEventType.PlanetKitCommonConnectionUpdatedEvent -> registerClassName(it, PlanetKitCommonConnectionUpdatedEvent::class.java)
                PlanetKitEventType.PlanetKitCommonDataSessionIncomingEvent -> registerClassName(it, CommonDataSessionIncomingEvent::class.java)
                PlanetKitEventType.PlanetKitConferenceConnectedEvent -> registerClassName(it, ConferenceConnectedEvent::class.java)
                PlanetKitEventType.PlanetKitReceivedAppControlMessageEvent -> registerClassName(it, ReceivedAppControlMessageEvent::class.java)
                PlanetKitEventType.PlanetKitBadNetworkDetectedEvent -> registerClassName(it, BadNetworkDetectedEvent::class.java)
                PlanetKitEventType.PlanetKitVideoSubgroupChangedEvent -> registerClassName(it, VideoSubgroupChangedEvent::class.java)
                PlanetKitEventType.PlanetKitConferencePubSubgroupUpdatedEvent -> registerClassName(it, PlanetKitConferencePubSubgroupUpdatedEvent::class.java)
                PlanetKitEventType.PlanetKitConferencePeersVideoUpdatedEvent -> registerClassName(it, PlanetKitConferencePeersVideoUpdatedEvent::class.java)
                PlanetKitEventType.PlanetKitConferenceExceptionEvent -> registerClassName(it, PlanetKitConferenceExceptionEvent::class.java)
                PlanetKitEventType.PlanetKitConferencePeerSetRoomSharedContentsEvent -> registerClassName(it, PlanetKitConferencePeerSetRoomSharedContentsEvent::class.java)
                PlanetKitEventType.PlanetKitConferencePeerUnsetRoomSharedContentsEvent -> registerClassName(it, ConferencePeerUnsetRoomSharedContentsEvent::class.java)
                PlanetKitEventType.PlanetKitStatistics -> registerClassName(it, PlanetKitStatistics::class.java)
                // The Network constant is registered with the Network2 class, so its stored name
                // is the one for Network2.
                PlanetKitEventType.PlanetKitStatistics_Network -> registerClassName(it, PlanetKitStatistics.Network2::class.java)
                PlanetKitEventType.PlanetKitStatistics_Video -> registerClassName(it, PlanetKitStatistics.Video::class.java)
                PlanetKitEventType.PlanetKitStatistics_AudioSend -> registerClassName(it, PlanetKitStatistics.AudioSend::class.java)
                PlanetKitEventType.PlanetKitStatistics_VideoSend -> registerClassName(it, PlanetKitStatistics.VideoSend::class.java)
                PlanetKitEventType.PlanetKitStatistics_ScreenShareSend -> registerClassName(it, PlanetKitStatistics.ScreenShareSend::class.java)
                PlanetKitEventType.PlanetKitStatistics_AudioRecv -> registerClassName(it, PlanetKitStatistics.AudioRecv::class.java)
                PlanetKitEventType.PlanetKitStatistics_VideoRecv -> registerClassName(it, PlanetKitStatistics.VideoRecv::class.java)
                PlanetKitEventType.PlanetKitStatistics_ScreenShareRecv -> registerClassName(it, PlanetKitStatistics.ScreenShareRecv::class.java)
                PlanetKitEventType.PlanetKitCallPeerVideoPausedEvent -> registerClassName(it, VideoPausedEvent::class.java)
                PlanetKitEventType.PlanetKitCallPeerVideoResumedEvent -> registerClassName(it, CallPeerVideoResumedEvent::class.java)
                PlanetKitEventType.PlanetKitCCParam_CCParamData      -> registerClassName(it, PlanetKitCCParam.CCParamData::class.java)
                PlanetKitEventType.InternalPeerControl         -> registerClassName(it, InternalPeerControl::class.java)
                PlanetKitEventType.PlanetKitConferencePeer_HoldStatus    -> registerClassName(it, PlanetKitConferencePeer.HoldStatus::class.java)
                PlanetKitEventType.InternalMyStatus            -> registerClassName(it, InternalMyStatus::class.java)
                // The end marker has no event class of its own. Here javaClass is this object's
                // class, so the marker is registered as
                // com/linecorp/planetkit/internal/jni/PlanetKitJNI.
                PlanetKitEventType.ClassIndex_EndOfClassList     -> registerClassName(it, javaClass)
            }
        }
    }

    /**
     * Returns the JNI-form class name for a class index. The index is an ordinal into
     * PlanetKitEventType.values(), so a negative or too-large index throws
     * ArrayIndexOutOfBoundsException instead of reaching the fallback.
     */
    @Keep
    private fun nInvokeGetClassName(classIndex: Int): String {
        val name = classNameForJniSignature[PlanetKitEventType.values()[classIndex]]
        // If no name was registered, the string form of Unit, "kotlin.Unit", comes back instead of
        // null, so the result is always a non-null String.
        return name ?: Unit.toString()
    }
    /**
     * Creates the object for a class index from positional arguments, where args[n] is the n-th
     * constructor argument. Every cast is checked: a short array throws
     * ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException, and a boxed
     * Integer given where a Long is expected also fails. A cast to a typed array such as
     * Array<InternalConferencePeerData> needs an array whose runtime element type matches, not a
     * plain Object array.
     */
    @Keep
    private fun nInvokeConstructor(classIndex: Int, vararg args: Any?): Any? {
        return when (PlanetKitEventType.values()[classIndex]) {
            // Example: args of Long, String, String give InternalConferencePeerData(args[0],
            // args[1], args[2]). The same values in another order fail the first cast.
            PlanetKitEventType.InternalConferencePeerData -> InternalConferencePeerData(args[0] as Long, args[1] as String, args[2] as String)
            PlanetKitEventType.PlanetKitConferencePeer_AudioVolumeResult -> PlanetKitConferencePeer.AudioVolumeResult(args[0] as Int, args[1] as Int)
            PlanetKitEventType.PlanetKitConferencePeer_VideoStatusResult -> PlanetKitConferencePeer.VideoStatusResult(args[0] as Int, args[1] as Int, args[2] as Int)
            PlanetKitEventType.PlanetKitConferencePeer_ScreenShareStateResult -> PlanetKitConferencePeer.ScreenShareStateResult(args[0] as Int, args[1] as Int)
            PlanetKitEventType.PlanetKitVideoStatus -> PlanetKitVideoStatus(args[0] as Int, args[1] as Int)
            // Composite: both arrays hold InternalConferencePeerData objects, which must already
            // have been built, for example through earlier calls with the
            // InternalConferencePeerData index.
            PlanetKitEventType.PlanetKitConferencePeerListUpdatedEvent -> ConferencePeerListUpdatedEvent(
                args[0] as Long,
                args[1] as String,
                args[2] as Array<InternalConferencePeerData>,
                args[3] as Array<InternalConferencePeerData>,
                args[4] as Int
            )
            PlanetKitEventType.PlanetKitCommonPeerSetSharedContentsEvent -> PlanetKitCommonPeerSetSharedContentsEvent(
                args[0] as InternalConferencePeerData,
                args[1] as Long,
                args[2] as ByteArray
            )
            // Pairs an existing InternalConferencePeerData with a PlanetKitVideoStatus, which is
            // itself built through the PlanetKitVideoStatus index from two Int values.
            PlanetKitEventType.InternalConferencePeerVideoStatusData -> InternalConferencePeerVideoStatusData(
                args[0] as InternalConferencePeerData,
                args[1] as PlanetKitVideoStatus
            )
            PlanetKitEventType.PlanetKitCommonPeerUnsetSharedContentEvent -> PeerUnsetSharedContentEvent(args[0] as InternalConferencePeerData)
            // Takes an array of PlanetKitCommonReceivedPeerHoldData, each wrapping an
            // InternalConferencePeerData. Building this event therefore takes three levels of
            // construction, innermost first.
            PlanetKitEventType.PlanetKitCommonReceivedPeersHoldEvent     -> PlanetKitCommonReceivedPeersHoldEvent(args[0] as Array<PlanetKitCommonReceivedPeerHoldData>)
            PlanetKitEventType.PlanetKitCommonReceivedPeersUnholdEvent            -> PeersUnholdEvent(args[0] as Array<InternalConferencePeerData>)
            PlanetKitEventType.PlanetKitCommonPeersMicMutedEvent -> PlanetKitCommonPeersMicMutedEvent(args[0] as Array<InternalConferencePeerData>)
            PlanetKitEventType.PlanetKitCommonPeersMicUnMutedEvent -> PlanetKitCommonPeersMicUnMutedEvent(args[0] as Array<InternalConferencePeerData>)
            PlanetKitEventType.PlanetKitCommonReceivedAudioSendMuteRequest -> ReceivedAudioSendMuteRequest(args[0] as InternalConferencePeerData, args[1] as Boolean)
            PlanetKitEventType.PlanetKitConferencePeerScreenShareUpdatedEvent -> PlanetKitConferencePeerScreenShareUpdatedEvent(
                args[0] as InternalConferencePeerData,
                args[1] as String,
                args[2] as Int
            )
            PlanetKitEventType.PlanetKitCommonPeersUnSetSharedContentsEvent -> PlanetKitCommonPeersUnSetSharedContentsEvent(args[0] as Array<InternalConferencePeerData>)
            PlanetKitEventType.PlanetKitConferenceExceptionData -> PlanetKitConferenceExceptionData(
                args[0] as InternalConferencePeerData,
                args[1] as Long,
                args[2] as String,
                args[3] as Int,
                args[4] as String
            )
            PlanetKitEventType.PlanetKitConferenceSubgroupUpdatePeerData -> PlanetKitConferenceSubgroupUpdatePeerData(
                args[0] as InternalConferencePeerData,
                args[1] as Array<String>,
                args[2] as Array<String>
            )
            PlanetKitEventType.PlanetKitCommonDisconnectedEvent -> PlanetKitCommonDisconnectedEvent(args[0] as Int, args[1] as Int, args[2] as Boolean, args[3] as String)
            PlanetKitEventType.PlanetKitCommonReceivedPeerHoldData -> PlanetKitCommonReceivedPeerHoldData(args[0] as InternalConferencePeerData, args[1] as String)
            PlanetKitEventType.PlanetKitRawVideoEvent -> PlanetKitRawVideoEvent(
                args[0] as ByteBuffer,
                args[1] as Int,
                args[2] as Int,
                args[3] as Int,
                args[4] as Int,
                args[5] as Int,
                args[6] as Boolean,
                args[7] as String
            )
            PlanetKitEventType.PlanetKitCommonSendMediaNoSrcEvent -> CommonSendMediaNoSrcEvent(args[0] as Int)
            PlanetKitEventType.PlanetKitCommonReceivedShortDataEvent -> ReceivedShortDataEvent(
                args[0] as String,
                args[1] as String,
                args[2] as String,
                args[3] as ByteArray
            )
            PlanetKitEventType.PlanetKitCallVerifiedEvent -> PlanetKitCallVerifiedEvent(args[0] as Boolean, args[1] as String)
            PlanetKitEventType.PlanetKitCallConnectedEvent -> CallConnectedEvent(args[0] as Boolean, args[1] as Boolean, args[2] as String, args[3] as Boolean, args[4] as Boolean)
            PlanetKitEventType.PlanetKitCallVideoDisabledByPeerEvent -> VideoDisabledByPeerEvent(args[0] as Int)
            PlanetKitEventType.PlanetKitCallPeerStartedScreenShareEvent -> CallPeerStartedScreenShareEvent(args[0] as Int)
            PlanetKitEventType.PlanetKitCallPeerStoppedScreenShareEvent -> ScreenShareStoppedEvent(args[0] as Boolean, args[1] as Int)
            PlanetKitEventType.PlanetKitNetworkUnavailableEvent -> NetworkUnavailableEvent(args[0] as Boolean, args[1] as Int)
            PlanetKitEventType.PlanetKitNetworkReavailableEvent -> NetworkReavailableEvent(args[0] as Boolean)
            // Wraps whole PlanetKitCommonPeerSetSharedContentsEvent objects, so those are built
            // first and collected into a typed array before this call.
            PlanetKitEventType.PlanetKitCommonPeersSetSharedContentsEvent -> CommonPeersSetSharedContentsEvent(args[0] as Array<PlanetKitCommonPeerSetSharedContentsEvent>)
            PlanetKitEventType.PlanetKitCommonConnectionUpdatedEvent -> PlanetKitCommonConnectionUpdatedEvent(args[0] as String)
            PlanetKitEventType.PlanetKitCommonDataSessionIncomingEvent -> CommonDataSessionIncomingEvent(args[0] as String, args[1] as Int, args[2] as Int)
            PlanetKitEventType.PlanetKitConferenceConnectedEvent -> ConferenceConnectedEvent(args[0] as Boolean)
            PlanetKitEventType.PlanetKitReceivedAppControlMessageEvent -> ReceivedAppControlMessageEvent(args[0] as ByteArray)
            PlanetKitEventType.PlanetKitBadNetworkDetectedEvent -> BadNetworkDetectedEvent(args[0] as Int)
            PlanetKitEventType.PlanetKitVideoSubgroupChangedEvent -> VideoSubgroupChangedEvent(
                args[0] as String,
                args[1] as String,
                args[2] as String
            )
            PlanetKitEventType.PlanetKitConferencePubSubgroupUpdatedEvent -> PlanetKitConferencePubSubgroupUpdatedEvent(args[0] as Array<PlanetKitConferenceSubgroupUpdatePeerData>)
            // The array elements come from the InternalConferencePeerVideoStatusData branch above,
            // so those pairs are built before this event.
            PlanetKitEventType.PlanetKitConferencePeersVideoUpdatedEvent -> PlanetKitConferencePeersVideoUpdatedEvent(
                args[0] as Long,
                args[1] as String,
                args[2] as Array<InternalConferencePeerVideoStatusData>
            )
            // Holds PlanetKitConferenceExceptionData items built through their own index, each
            // from a peer, a Long, a String, an Int and a String.
            PlanetKitEventType.PlanetKitConferenceExceptionEvent -> PlanetKitConferenceExceptionEvent(args[0] as Array<PlanetKitConferenceExceptionData>)
            PlanetKitEventType.PlanetKitConferencePeerSetRoomSharedContentsEvent -> PlanetKitConferencePeerSetRoomSharedContentsEvent(
                args[0] as String,
                args[1] as String,
                args[2] as Long,
                args[3] as ByteArray
            )
            PlanetKitEventType.PlanetKitConferencePeerUnsetRoomSharedContentsEvent -> ConferencePeerUnsetRoomSharedContentsEvent(
                args[0] as String,
                args[1] as String
            )
            // Needs every part first. Network2 and Video objects come first, then AudioSend,
            // AudioRecv, VideoSend, ScreenShareSend and the VideoRecv and ScreenShareRecv arrays,
            // and only then this object. Network2 is flat, taking a Float followed by alternating
            // Boolean and Int values.
            PlanetKitEventType.PlanetKitStatistics -> PlanetKitStatistics(
                args[0] as PlanetKitStatistics.AudioSend,
                args[1] as PlanetKitStatistics.AudioRecv,
                args[2] as PlanetKitStatistics.VideoSend,
                args[3] as Boolean,
                args[4] as Array<PlanetKitStatistics.VideoRecv>,
                args[5] as PlanetKitStatistics.ScreenShareSend,
                args[6] as Boolean,
                args[7] as Array<PlanetKitStatistics.ScreenShareRecv>
            )
            PlanetKitEventType.PlanetKitStatistics_Network -> PlanetKitStatistics.Network2(
                args[0] as Float,
                args[1] as Boolean,
                args[2] as Int,
                args[3] as Boolean,
                args[4] as Int,
                args[5] as Boolean,
                args[6] as Int
            )
            PlanetKitEventType.PlanetKitStatistics_Video -> PlanetKitStatistics.Video(
                args[0] as Int,
                args[1] as Int,
                args[2] as Int
            )
            PlanetKitEventType.PlanetKitStatistics_AudioSend -> PlanetKitStatistics.AudioSend(args[0] as PlanetKitStatistics.Network2)
            PlanetKitEventType.PlanetKitStatistics_VideoSend -> PlanetKitStatistics.VideoSend(
                args[0] as PlanetKitStatistics.Network2,
                args[1] as PlanetKitStatistics.Video
            )
            PlanetKitEventType.PlanetKitStatistics_ScreenShareSend -> PlanetKitStatistics.ScreenShareSend(
                args[0] as PlanetKitStatistics.Network2,
                args[1] as PlanetKitStatistics.Video
            )
            PlanetKitEventType.PlanetKitStatistics_AudioRecv -> PlanetKitStatistics.AudioRecv(args[0] as PlanetKitStatistics.Network2)
            PlanetKitEventType.PlanetKitStatistics_VideoRecv -> PlanetKitStatistics.VideoRecv(
                args[0] as String,
                args[1] as String,
                args[2] as String,
                args[3] as PlanetKitStatistics.Network2,
                args[4] as PlanetKitStatistics.Video
            )
            PlanetKitEventType.PlanetKitStatistics_ScreenShareRecv -> PlanetKitStatistics.ScreenShareRecv(
                args[0] as String,
                args[1] as String,
                args[2] as String,
                args[3] as PlanetKitStatistics.Network2,
                args[4] as PlanetKitStatistics.Video
            )
            PlanetKitEventType.PlanetKitCallPeerVideoPausedEvent -> VideoPausedEvent(args[0] as Int)
            PlanetKitEventType.PlanetKitCallPeerVideoResumedEvent -> CallPeerVideoResumedEvent(args[0] as Int)
            PlanetKitEventType.PlanetKitCCParam_CCParamData -> PlanetKitCCParam.CCParamData(args[0] as String, args[1] as String, args[2] as Int)
            // Takes an existing PlanetKitConferencePeer, which has no index of its own in this
            // table, so it has to reach this call already built.
            PlanetKitEventType.InternalPeerControl -> InternalPeerControl(args[0] as Long, args[1] as PlanetKitConferencePeer)
            PlanetKitEventType.PlanetKitConferencePeer_HoldStatus -> PlanetKitConferencePeer.HoldStatus(args[0] as Boolean, args[1] as String)
            PlanetKitEventType.InternalMyStatus -> InternalMyStatus(args[0] as Long)
            // The end marker builds nothing; the empty branch makes the call return Unit, not
            // null.
            PlanetKitEventType.ClassIndex_EndOfClassList -> {
                // ignore this type
            }
        }
    }

    /**
     * Dispatches a callback by method index. The index is looked up in MethodIds.getIds() and
     * passed through ArrayUtils.toIndex, and the result selects a group. The runtime type of thiz
     * then picks the handler within that group.
     */
    @Keep
    private fun nInvokeIndexedMethod(thiz: Any?, index: Int, vararg args: Any): Any? {
        when (ArrayUtils.toIndex(MethodIds.getIds().get(index))) {
            // The receiver checks run in order, so a receiver that is a PlanetKit.ValueProvider is
            // handled as a provider even if it also implements one of the listener types.
            0 -> {
                // JNI instance of PlanetKit.ValueProvider
                if (thiz is PlanetKit.ValueProvider) {
                    // Only this branch returns a value chosen by the receiver; every other handled
                    // call returns Unit.
                    return thiz.provide()
                }
                // JNI instance of InternalUnSubscribeSubgroupListener
                if (thiz is InternalSubgroupManager.InternalUnSubscribeSubgroupListener) {
                    // Arguments are cast by position as Long, String, Boolean and Int; the
                    // subscribe listener below takes the same four.
                    thiz.onUnsubscribeResult(
                        args[0] as Long,
                        args[1] as String, args[2] as Boolean, args[3] as Int
                    )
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
                // Only call and conference sessions are accepted, and the cast relies on both
                // being InternalSession. The Int in args[0] is passed along with the Event in
                // args[1].
                if (thiz is InternalCall || thiz is InternalConference) {
                    (thiz as InternalSession).postEvent(args[0] as Int, args[1] as Event)
                    return Unit
                }
            }
            2 -> {
                // Same receiver rule as group 1, but the pair goes to postMediaRequest instead of
                // postEvent.
                if (thiz is InternalCall || thiz is InternalConference) {
                    (thiz as InternalSession).postMediaRequest(args[0] as Int, args[1] as Event)
                    return Unit
                }
            }
        }
        // Reached for unknown groups and for receivers that match no check alike, so a handled
        // void call and an ignored one return the same Unit and throw nothing.
        return Unit
    }

    /**
     * Stores a class name only the first time a type is registered, so a later call for the same
     * type cannot overwrite it.
     */
    private fun registerClassName(classIndex: PlanetKitEventType, c: Class<*>) {
        if (classNameForJniSignature.containsKey(classIndex)) return

        classNameForJniSignature[classIndex] = c.name.toJniName()
    }

    /**
     * Turns a binary class name into JNI form by replacing every dot. For example, a.b.C$D becomes
     * a/b/C$D, and the dollar sign of a nested class stays unchanged.
     */
    private fun String.toJniName(): String {
        return replace(".", "/")
    }
}
