/*
 * Wraps one conference peer that lives in native code, exposing its identity and reading its live
 * media and subgroup state through JNI calls keyed by the address of a registered NativeInstance.
 * Construction assigns the identity fields, builds the user and a default audio description, and
 * then registers the native handle with the loaded PlanetKitService, which must already be loaded.
 * Per-subgroup queries return small result classes that carry a raw reason code, and those classes
 * turn any failure into a fallback value on first access. Equality needs the native handle and
 * both ids, while isSameMember compares only the ids.
 */
package com.linecorp.planetkit.session.conference.subgroup

import androidx.annotation.Keep
import com.linecorp.planetkit.HashCombiner
import com.linecorp.planetkit.IntToStringFormatter
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.NativeInstanceFactory
import com.linecorp.planetkit.NativeInstanceProvider
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitService
import com.linecorp.planetkit.PlanetKitUserEquipmentType
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.StateHolder
import com.linecorp.planetkit.StringBuilders
import com.linecorp.planetkit.ToStringHelper
import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.video.PlanetKitScreenShareState
import com.linecorp.planetkit.video.PlanetKitVideoStatus

/**
 * Kept through code shrinking because native code receives this object and builds the nested
 * result types defined below.
 */
@Keep
class PlanetKitConferencePeer: NativeInstanceProvider {
    /**
     * Its address is the first argument of every private external call in this class.
     */
    private val instance: NativeInstance

    /**
     * User Info
     */
    val user: PlanetKitUser

    /**
     * Ignores nInstance, so two peer objects with different native handles but the same userId and
     * serviceId match here even though equals returns false for them.
     */
    fun isSameMember(member: PlanetKitConferencePeer) =
        member.userId == this.userId && member.serviceId == this.serviceId

    /**
     * Passes both the native address and this object to native code, and returns null when native
     * code returns null.
     */
    internal fun createControl(): InternalPeerControl? {
        return nCreatePeerControl(instance.address, this)
    }

    companion object {
        @JvmStatic
        fun create(nInstance: Long): Long {
            return nCreate(nInstance)
        }

        @JvmStatic
        fun destroy(nInstance: Long) {
            nDestroy(nInstance)
        }

        @JvmStatic
        external fun nCreate(nInstance: Long): Long

        @JvmStatic
        external fun nDestroy(nInstance: Long)
    }

    override val nativeInstance: NativeInstance get() = instance

    val nInstance: Long
    val userId: String
    val serviceId: String

    /**
     * The ids are assigned first because user and audioDescription are built from them; the last
     * step throws a NullPointerException through the !! if PlanetKitService has no loaded state
     * yet.
     */
    internal constructor(nInstance: Long, userId: String, serviceId: String) {
        this.nInstance = nInstance
        this.userId = userId
        this.serviceId = serviceId
        user = PlanetKitUser(userId, serviceId)
        audioDescription = PlanetKitAudioDescription(user.userId, user.serviceId, 0, null, null)
        instance = PlanetKitService.instance.loaded!!.stateSnapshot.createNativeInstance(PlanetKitConferencePeer::class.java, nInstance)
    }

    /**
     * Starts with level 0 and null for its last two fields; only internal code can replace it.
     */
    internal var audioDescription: PlanetKitAudioDescription

    /**
     * All three fields must match, so the same user seen through two native handles gives two
     * unequal peers.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is PlanetKitConferencePeer && nInstance == other.nInstance
            && userId == other.userId && serviceId == other.serviceId)

    /**
     * Nests two combines: userId with nInstance.hashCode() * 31 first, then serviceId with that
     * result, so it draws on the same three fields as equals and stays consistent with it.
     */
    override fun hashCode(): Int = HashCombiner.combine(
        serviceId,
        HashCombiner.combine(
            userId,
            nInstance.hashCode() * 31,
            31
        ), 31
    )

    override fun toString(): String = ToStringHelper.appendAndClose(
        StringBuilders.create("PlanetKitConferencePeer(nInstance=").append(nInstance).append(", userId=")
            .append(userId).append(", serviceId="), serviceId, ')'
    )

    /**
     * Returned as a whole by nGetHoldStatus; holdReason may be null.
     */
    data class HoldStatus(val isOnHold: Boolean, val holdReason: String?)
    /**
     * Only reason is required, so the fallback path can build it from a reason code alone and
     * volume defaults to 0.
     */
    data class AudioVolumeResult(
        val reason: Int,
        val volume: Int = 0
    ) {
        // Computed once on first access, which stays correct because reason is a val.
        val failReason: PeerGetFailReason by lazy { PeerGetFailReason.fromReason(reason) }
        // Reason 0 with volume 70 gives 70; reason 1 (NOT_IN_SUBGROUP) or an unmatched code such
        // as 9 (UNKNOWN) gives -1, whatever volume holds.
        val effectiveVolume: Int by lazy {
            if (failReason == PeerGetFailReason.NONE) {
                volume
            } else {
                -1
            }
        }

        // Prints the raw reason and volume codes, not the mapped failReason or effectiveVolume.
        override fun toString() = IntToStringFormatter.format(
            StringBuilders.create("AudioVolumeResult(nReason=").append(
                reason
            ).append(", nVolume="), volume, ')'
        )
    }

    data class ScreenShareStateResult(
        val reason: Int,
        val screenShareStateCode: Int = 0
    ) {
        val failReason: PeerGetFailReason by lazy { PeerGetFailReason.fromReason(reason) }
        /**
         * On any failure the state is built from DISABLED's own code, so callers never see a state
         * decoded from a failed query.
         */
        val effectiveState: PlanetKitScreenShareState by lazy {
            if (failReason == PeerGetFailReason.NONE) {
                PlanetKitScreenShareState.fromCode(screenShareStateCode)
            } else {
                PlanetKitScreenShareState.fromCode(PlanetKitScreenShareState.DISABLED.nRep)
            }
        }

        override fun toString() = IntToStringFormatter.format(
            StringBuilders.create("ScreenShareStateResult(nReason=").append(
                reason
            ).append(", nScreenShareState="), screenShareStateCode, ')'
        )
    }

    /**
     * videoState and pauseReason default to 0 for the fallback path that supplies only a reason.
     */
    data class VideoStatusResult(
        val reason: Int,
        val videoState: Int = 0,
        val pauseReason: Int = 0
    ) {
        val failReason: PeerGetFailReason by lazy { PeerGetFailReason.fromReason(reason) }

        /**
         * On failure gives DISABLED with an UNKNOWN pause reason, the same pair the deprecated
         * videoStatus getter returns.
         */
        val videoStatus: PlanetKitVideoStatus by lazy {
            if (failReason == PeerGetFailReason.NONE) {
                PlanetKitVideoStatus(videoState, pauseReason)
            } else {
                PlanetKitVideoStatus(
                    PlanetKitVideoStatus.VideoState.DISABLED.nRep,
                    PlanetKitVideoPauseReason.UNKNOWN.nRepresentation
                )
            }
        }

        /**
         * Reading both lazy properties here forces them to be computed on the first toString call.
         */
        override fun toString(): String =
            StringBuilders.create("failReason=").append(failReason).append(", videoStatus=").append(
                videoStatus
            ).toString()
    }

    /**
     * Each nReason is the integer code that native results carry in their reason field.
     */
    @Keep
    enum class PeerGetFailReason(internal val nReason: Int) {
        NONE(0),
        NOT_IN_SUBGROUP(1),
        DISCONNECTED(2),
        UNKNOWN(3);

        companion object {
            /**
             * Linear scan over values(), which allocates a new array on each call; any code with
             * no match, such as -1 or 4, maps to UNKNOWN.
             */
            fun fromReason(reason: Int): PeerGetFailReason {
                val candidate =
                    PeerGetFailReason.values().firstOrNull { it.nReason == reason }
                        ?: UNKNOWN

                return candidate
            }
        }
    }

    /**
     * ERROR level makes every Kotlin reference fail to compile, and nothing in this class sets the
     * value.
     */
    @Deprecated(
        "No more uses",
        ReplaceWith("PlanetkitConferencePeer.videoStatus"),
        DeprecationLevel.ERROR
    )
    var isSendingVideo: Boolean = false
        private set

    @Deprecated(
        "As of 5.0, replace with 'fun getVideoStatus(subgroupName: String?): VideoStatusResult'",
        ReplaceWith("getVideoStatus"),
        DeprecationLevel.ERROR
    )
    /**
     * Always returns DISABLED with an UNKNOWN pause reason and never asks native code.
     */
    val videoStatus: PlanetKitVideoStatus
    get() = PlanetKitVideoStatus(
        PlanetKitVideoStatus.VideoState.DISABLED.nRep,
        PlanetKitVideoPauseReason.UNKNOWN.nRepresentation
    )

    @Deprecated(
        "As of 5.0, replace with 'fun getAudioVolumeLevelSetting(subgroupName: String?): AudioVolumeResult'",
        ReplaceWith("getAudioVolumeLevelSetting"),
        DeprecationLevel.ERROR
    )
    var audioVolume: Int? = null
        private set

    /**
     * A null subgroupName is passed to native code unchanged; a null native result becomes reason
     * 3 (UNKNOWN), whose videoStatus is DISABLED.
     */
    fun getVideoStatus(subgroupName: String?): VideoStatusResult =
        nGetVideoStatus(instance.address, subgroupName) ?: VideoStatusResult(PeerGetFailReason.UNKNOWN.nReason)

    /**
     * Same fallback pattern: a null native result becomes UNKNOWN, and effectiveState then reads
     * DISABLED.
     */
    fun getScreenShareState(subgroupName: String?): ScreenShareStateResult =
        nGetScreenShareState(instance.address, subgroupName) ?: ScreenShareStateResult(PeerGetFailReason.UNKNOWN.nReason)

    /**
     * With the UNKNOWN fallback, effectiveVolume reads -1 rather than the default volume of 0.
     */
    fun getAudioVolumeLevelSetting(subgroupName: String?): AudioVolumeResult =
        nGetAudioVolumeLevelSetting(instance.address, subgroupName) ?: AudioVolumeResult(PeerGetFailReason.UNKNOWN.nReason)

    /**
     * Like the getters below, this queries native code on every call with no caching, so repeated
     * reads can differ while the peer's state changes.
     */
    fun getDisplayName(): String? = nGetDisplayName(instance.address)
    val userEquipmentType: PlanetKitUserEquipmentType
        get() {
            return PlanetKitUserEquipmentType.findByRepresentation(nGetUserEquipmentType(instance.address))
        }
    val mediaType: PlanetKitMediaType
        get() {
            return PlanetKitMediaType.fromNRepresentation(nGetMediaType(instance.address))
        }
    val holdStatus: HoldStatus
        get() {
            return nGetHoldStatus(instance.address)
        }
    /**
     * Whether DataSession is supported
     */
    val isDataSessionSupport: Boolean
        get() {
            return nIsDataSessionSupport(instance.address)
        }

    /**
     * Whether the peer's audio is muted
     */
    val isAudioMuted: Boolean
        get() = nIsAudioMuted(instance.address)

    val sipDeviceInfo: String?
        get() = nGetDeviceInfo(instance.address)

    val sipLocalIP: String?
        get() = nGetPeerIp(instance.address)

    /**
     * Returns Current Video Subgroup Name
     */
    fun getVideoSubgroupName(): String? = nGetCurrVideoSubgroup(instance.address)

    /**
     * Returns Current Screen Share Subgroup Name
     */
    fun getScreenShareSubgroupName(): String? = nGetCurrScreenShareSubgroup(instance.address)
    /**
     * Returns the set of subgroup names this peer is currently present in
     */
    fun getSubgroupNames(): Set<String> = nGetSubgroupNames(instance.address)?.toSet() ?: emptySet()

    /**
     * Each of these takes the address from instance.address, not the raw nInstance handle.
     */
    private external fun nGetDisplayName(instance: Long): String?

    private external fun nGetUserEquipmentType(instance: Long): Int

    private external fun nGetMediaType(instance: Long): Int

    private external fun nGetHoldStatus(instance: Long): HoldStatus

    private external fun nIsDataSessionSupport(instance: Long): Boolean

    private external fun nIsAudioMuted(instance: Long): Boolean

    private external fun nGetPeerIp(instance: Long): String?

    private external fun nGetDeviceInfo(instance: Long): String?

    private external fun nGetCurrScreenShareSubgroup(instance: Long): String?

    private external fun nGetCurrVideoSubgroup(instance: Long): String?

    private external fun nGetSubgroupNames(instance: Long): Array<String>?

    private external fun nCreatePeerControl(instance: Long, peer: Any): InternalPeerControl?

    private external fun nGetVideoStatus(address: Long, subgroupName: String?): VideoStatusResult?

    private external fun nGetScreenShareState(address: Long, subgroupName: String?): ScreenShareStateResult?

    private external fun nGetAudioVolumeLevelSetting(address: Long, subgroupName: String?): AudioVolumeResult?
}
