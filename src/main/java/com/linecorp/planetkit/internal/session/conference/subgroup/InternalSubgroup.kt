/*
 * Wraps one conference subgroup backed by a native object, keeping a local map of its peers,
 * several flags set from outside the class, and the send and receive data sessions made through
 * it. Getters backed by the native object return null when the subgroup id is zero; otherwise they
 * query the native object by its address. Making a data session runs the session's init with a
 * result callback. The companion handlers then either report onError, or store the session and
 * call onSessionMade. If init itself returns false, the listener gets an INTERNAL error at once.
 * Peers sit in a concurrent map, while the session lists are ordinary lists with no locking here.
 */
package com.linecorp.planetkit.internal.session.conference.subgroup

import com.linecorp.planetkit.PlanetKitException
import com.linecorp.planetkit.session.data.ReceiveDataSessionListener
import com.linecorp.planetkit.session.data.PlanetKitReceiveDataSession
import com.linecorp.planetkit.session.data.SendDataSessionListener
import com.linecorp.planetkit.session.data.PlanetKitSendDataSession

import com.linecorp.planetkit.DataSessionResponseParam
import com.linecorp.planetkit.InternalReceiveDataSession
import com.linecorp.planetkit.InternalSendDataSession
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.NativeInstanceProvider
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitService
import com.linecorp.planetkit.StateHolder
import com.linecorp.planetkit.internal.session.conference.InternalConference
import com.linecorp.planetkit.internal.session.data.InternalDataSession
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.conference.subgroup.ConferenceSubgroup
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitSubgroupPeerUpdateType
import com.linecorp.planetkit.session.data.PlanetKitDataSessionFailReason
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType

import java.util.concurrent.ConcurrentHashMap

/**
 * The subgroupId given here is used both to create the native instance and to tell whether this is
 * an unsubscribed public group, where zero means unsubscribed.
 */
public class InternalSubgroup(

    private val subgroupId: Long,

    private val name: String?,

    conference: InternalConference): NativeInstanceProvider, ConferenceSubgroup {

    override fun getName(): String? = name

    /**
     * The native instance is created with the object, so PlanetKitService must already hold its
     * state or construction throws.
     */
    override val nativeInstance: NativeInstance = PlanetKitService.instance.loaded!!.stateSnapshot.createNativeInstance(javaClass, subgroupId)
    
    private var autoVolumeLocked: Boolean = false

    /**
     * The package can set this directly, and clearPeerListChanged resets it; nothing in this class
     * sets it to true.
     */
    internal var peerListChanged: Boolean = false

    /**
     * Sessions are appended only by the companion result handlers and looked up by stream id;
     * nothing in this class removes them.
     */
    private val sendDataSessions: MutableList<PlanetKitSendDataSession> = mutableListOf()

    private val receiveDataSessions: MutableList<PlanetKitReceiveDataSession> = mutableListOf()

    /**
     * Written from elsewhere in the package; this class only reads it.
     */
    internal var subscribed = false

    private var notified = false

    private var partialPeerList = false

    /**
     * Keyed by the user's key; because additions use putIfAbsent, the first peer stored for a key
     * stays until it is removed.
     */
    private val peers: ConcurrentHashMap<String, PlanetKitConferencePeer> = ConcurrentHashMap()

    // A zero native handle marks a public group that is not subscribed.
    public fun isNotSubscribedPublicGroup(): Boolean = subgroupId == 0L

    public override fun getAudioEnabled(): Boolean? {
        // Each native-backed getter follows this pattern: a zero id short-circuits to null before
        // the native address is touched.
        if(isNotSubscribedPublicGroup()) {
            return null
        }
        return nIsUsingDataSession(nativeInstance.address)
    }

    public override fun getPeerIndex(user: PlanetKitUser): Int {
        val peerIndex = peers[user.key]
        if (peerIndex != null) {
            val baseVolume = peerIndex.getAudioVolumeLevelSetting(name)
            if (baseVolume != null) {
                return baseVolume.effectiveVolume
            }
        }

        // -1 is returned both when the user is not in the peer map and when the peer has no volume
        // setting for this subgroup's name.
        return -1
    }

    public override fun getSubgroupId(): Int? {
        if(isNotSubscribedPublicGroup()) {
            return null
        }
        return nGetTotalPeerCnt(nativeInstance.address)
    }

    public override fun getVideoEnabled(): Boolean? {
        if(isNotSubscribedPublicGroup()) {
            return null
        }
        return nIsEnableVideoUpdate(nativeInstance.address)
    }

    /**
     * toList copies the current values into a new list, so later peer updates do not change a list
     * already handed out.
     */
    public override fun getPeers(): List<PlanetKitConferencePeer> = peers.values.toList()

    public override fun findPeer(user: PlanetKitUser): PlanetKitConferencePeer? = peers[user.key]

    /**
     * Counts only the peers held in the local map, not anything reported by the native object.
     */
    public override fun getSubscriberCount(): Int = peers.size

    public override fun isSubscribed(): Boolean? {
        if(isNotSubscribedPublicGroup()) {
            return null
        }
        return nIsAutoVolumeFocused(nativeInstance.address)
    }

    public override fun unsupportedReceiveDataSession(streamId: Int): Boolean? {
        if(isNotSubscribedPublicGroup()) {
            return null
        }
        // The native result is logged and then returned unchanged.
        nUnSupportReceiveDataSession(nativeInstance.address, streamId).let {
            PlanetKitLogger.verboseInternal(TAG, this, "subgroup: $name streamId: $streamId result: $it")
            return it
        }
    }

    public override fun getReceiveDataSession(streamId: Int): PlanetKitReceiveDataSession? {
        // If two sessions share a stream id, the one added first is returned; null is returned and
        // logged when none matches.
        receiveDataSessions
            .firstOrNull { it.streamId == streamId }
            .let {
                PlanetKitLogger.verboseInternal(TAG, this, "result: $it")
                return it
            }
    }

    public override fun getSendDataSession(streamId: Int): PlanetKitSendDataSession? {
        sendDataSessions
            .firstOrNull { it.streamId == streamId }
            .let {
                PlanetKitLogger.verboseInternal(TAG, this, "result: $it")
                return it
            }
    }

    public fun setPartialPeerList(partialPeerList: Boolean) {
        this.partialPeerList = partialPeerList
    }

    public override fun getUpdateType(): PlanetKitSubgroupPeerUpdateType? {
        if(isNotSubscribedPublicGroup()) {
            return null
        }
        // The native code is an Int, and fromCode turns it into the enum value.
        return PlanetKitSubgroupPeerUpdateType.fromCode(nGetPeerUpdateType(nativeInstance.address))
    }

    public override fun getScreenShared(): Boolean? {
        if(isNotSubscribedPublicGroup()) {
            return null
        }
        return nIsSilenced(nativeInstance.address)
    }

    public override fun isConnected(): Boolean = peerListChanged

    public override fun isActive(): Boolean = notified

    public override fun isReady(): Boolean = partialPeerList

    public override fun isVisible(): Boolean = autoVolumeLocked

    public fun addPeer(peer: PlanetKitConferencePeer) {
        // A peer whose key is already present is ignored, and the existing entry is kept.
        peers.putIfAbsent(peer.user.key, peer)
    }

    public fun clearPeerListChanged() {
        peerListChanged = false
    }

    public fun removePeer(peer: PlanetKitConferencePeer) {
        if (peers.containsKey(peer.user.key)) {
            peers.remove(peer.user.key)
        }
    }

    public override fun isLocal(): Boolean = subscribed

    public fun setNotified(notify: Boolean) {
        notified = notify
    }

    /**
     * Additions run before removals, so a peer that appears in both lists ends up absent. For
     * example, key "a" in both lists is put and then removed.
     */
    public fun updatePeers(
        addedPeers: ArrayList<PlanetKitConferencePeer>,
        removedPeers: ArrayList<PlanetKitConferencePeer>) {

            for (peer in addedPeers) {
                peers.putIfAbsent(peer.user.key, peer)
            }

            for (peer in removedPeers) {
                peers.remove(peer.user.key)
            }
        }

    /**
     * Reads the native-backed getters, so for a zero subgroup id those fields print as null.
     */
    override fun toString(): String = "PlanetKitSubgroup(" +
        "name=$name, " +
        "isNotSubscribedPublicGroup=${isNotSubscribedPublicGroup()}, " +
        "totalPeerCnt=${getSubgroupId()}, " +
        "peerSize=${getSubscriberCount()}, " +
        "isEnableVideoUpdate=${getVideoEnabled()}, " +
        "isUsingDataSession=${getAudioEnabled()}" +
        ")"

    public fun setAutoVolumeLocked(locked: Boolean) {
        this.autoVolumeLocked = locked
    }

    /**
     * There are two failure paths. If init returns false, onError with INTERNAL is sent from here;
     * otherwise the outcome arrives through the callback and handleSendDataSessionResult.
     */
    override fun makeSendDataSession(sessionId: Int, type: PlanetKitDataSessionType, listener: SendDataSessionListener) {
        val dataSession = InternalSendDataSession(nativeInstance.address, InternalDataSession.CallerClassType.CLASS_TYPE_SUBGROUP, sessionId, type, listener)
        PlanetKitLogger.infoInternal(TAG, this, "makeSendDataSession subgroup: null, streamId: $sessionId, type: $type, listener: ${listener.hashCode()}")
        val isOperationSuccess = dataSession.init { result ->
            handleSendDataSessionResult(dataSession, this, sessionId, listener, result)
        }

        if (!isOperationSuccess) {
            val reason = PlanetKitDataSessionFailReason.INTERNAL
            PlanetKitLogger.errorInternal(TAG, this, "Data session result failed($reason) ")
            listener.onError(PlanetKitException(message = "Failed to make new data session with id $sessionId ($reason)"))
        }
    }

    /**
     * Same flow as makeSendDataSession, but a receive session takes no type, and the callback goes
     * to handleReceiveDataSessionResult.
     */
    override fun makeReceiveDataSession(sessionId: Int, listener: ReceiveDataSessionListener) {
        PlanetKitLogger.infoInternal(TAG, this, "subgroup: $name, streamId: $sessionId,  listener: ${listener.hashCode()}")
        val dataSession = InternalReceiveDataSession(nativeInstance.address, InternalDataSession.CallerClassType.CLASS_TYPE_SUBGROUP, sessionId, listener)
        val isOperationSuccess = dataSession.init { result ->
            handleReceiveDataSessionResult(dataSession, this, sessionId, listener, result)
        }

        if (!isOperationSuccess) {
            val reason = PlanetKitDataSessionFailReason.INTERNAL
            PlanetKitLogger.errorInternal(TAG, this, "Data session result failed($reason) ")
            listener.onError(PlanetKitException(message = "Failed to make new data session with id $sessionId ($reason)"))
        }
    }

    private external fun nIsAutoVolumeFocused(nInstance: Long): Boolean

    private external fun nIsSilenced(nInstance: Long): Boolean

    private external fun nIsUsingDataSession(nInstance: Long): Boolean

    private external fun nIsEnableVideoUpdate(nInstance: Long): Boolean

    private external fun nUnSupportReceiveDataSession(instance: Long, streamId: Int): Boolean

    private external fun nGetTotalPeerCnt(nInstance: Long): Int

    private external fun nGetPeerUpdateType(nInstance: Long): Int

    /**
     * Gives a static entry point that returns the native handle made by nCreate for a subgroup id.
     */
    public class NativeCreator {
        public companion object {
            @JvmStatic
            public fun create(subgroupId: Long): Long = nCreate(subgroupId)
        }
    }

    companion object {
        private const val TAG = "InternalSubgroup"

        @JvmStatic
        external fun nCreate(subgroupId: Long): Long

        @JvmStatic
        external fun nDestroy(nInstance: Long)

        internal fun handleSendDataSessionResult(dataSession: InternalSendDataSession, subgroup: InternalSubgroup, sessionId: Int, listener: SendDataSessionListener, result: DataSessionResponseParam) {
            // A session counts as created only if the reason is NONE, the native handle is
            // non-zero and onActivated accepts it. A failure that still reports NONE is passed on
            // as INTERNAL, so the listener never gets NONE with onError.
            if (result.reason != PlanetKitDataSessionFailReason.NONE || result.sessionInstance == 0L || !dataSession.onActivated(result.sessionInstance)) {
                // The condition short-circuits, so onActivated is called only when the reason is
                // NONE and the handle is non-zero. With reason NONE and handle 0, the listener
                // gets INTERNAL; any other reason is passed through unchanged.
                val reason =
                    if (result.reason == PlanetKitDataSessionFailReason.NONE) PlanetKitDataSessionFailReason.INTERNAL
                    else result.reason
                // Both the mapped reason and the raw reason are logged, so a NONE that was mapped
                // to INTERNAL can still be seen in the log.
                PlanetKitLogger.errorInternal(TAG, subgroup, "Failed to make new data session with fail reason (${reason}, ${result.reason}), session id($sessionId), Session(${result.sessionInstance})")
                listener.onError(PlanetKitException(message = "Failed to make new data session with id $sessionId ($reason)"))
            } else {
                PlanetKitLogger.verboseInternal(TAG, subgroup, "Data session id = $sessionId init completed")
                // The session is stored before onSessionMade, so getSendDataSession can find it from
                // inside the listener.
                subgroup.sendDataSessions.add(dataSession)
                listener.onSessionMade(dataSession)
            }
        }

        /**
         * Follows the same acceptance rule as handleSendDataSessionResult. For example, reason
         * NONE with a non-zero handle that onActivated rejects is reported as INTERNAL, and the
         * session is never stored.
         */
        internal fun handleReceiveDataSessionResult(dataSession: InternalReceiveDataSession, subgroup: InternalSubgroup, sessionId: Int, listener: ReceiveDataSessionListener, result: DataSessionResponseParam) {
            if (result.reason != PlanetKitDataSessionFailReason.NONE || result.sessionInstance == 0L || !dataSession.onActivated(result.sessionInstance)) {
                val reason =
                    if (result.reason == PlanetKitDataSessionFailReason.NONE) PlanetKitDataSessionFailReason.INTERNAL
                    else result.reason
                PlanetKitLogger.errorInternal(TAG, subgroup, "init failed, Data session id:$sessionId Fail reason($reason, ${result.reason}), Session(${result.sessionInstance})")
                listener.onError(PlanetKitException(message = "Failed to make new data session with id $sessionId ($reason)"))
            } else {
                PlanetKitLogger.infoInternal(TAG, subgroup, "Data session id:$sessionId init completed")
                // Stored before onSessionMade, so the listener can already look it up through
                // getReceiveDataSession.
                subgroup.receiveDataSessions.add(dataSession)
                listener.onSessionMade(dataSession)
            }
        }
    }
}
