/*
 * Wraps a native conference peer handle and exposes details about that peer. Most properties call
 * a native getter with the wrapper's address on every read, so they report the native state at
 * that moment and cache nothing. Only the user identity, subgroup data and tagged subgroup names
 * are held on the Kotlin side. The class is deprecated at error level, so the file suppresses that
 * error in order to compile its own references to the class.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.linecorp.planetkit.session.conference

import androidx.annotation.Keep
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.NativeInstanceProvider
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitService
import com.linecorp.planetkit.PlanetKitUserEquipmentType
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.StateHolder
import com.linecorp.planetkit.session.PlanetKitUser

/**
 * Keeps the class and its members intact under code shrinking, so the JNI bindings for its
 * external functions still resolve.
 */
@Keep
@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "As of 5.0, replace with PlanetKitConferencePeer",
    replaceWith = ReplaceWith("PlanetKitConferencePeer")
)
class PlanetKitConferencePeerInfo(
    private val nInstance: Long,
    val userId: String,
    val serviceId: String,
    internal var nMediaType: Int,
    internal var nSubgroups: Array<String>?
) : NativeInstanceProvider {

    // Native wrapper bound to the peer handle
    private val instance: NativeInstance = PlanetKitService.instance.loaded!!.stateSnapshot.createNativeInstance(
        PlanetKitConferencePeerInfo::class.java, nInstance)
    /**
     * Built once from userId and serviceId at construction time, so it does not track any later
     * change.
     */
    val user: PlanetKitUser = PlanetKitUser(userId, serviceId)

    /**
     * Outside code can only read this, and it stays null until code within the module assigns it.
     */
    var audioSubgroupName: String? = null
        internal set

    var audioTaggedSubgroupName: String? = null
        internal set

    var videoSubgroupName: String? = null
        internal set

    var videoTaggedSubgroupName: String? = null
        internal set

    override val nativeInstance: NativeInstance get() = instance

    val displayName: String?
        get() {
            // Each read crosses into native code, and the result may be null.
            return nGetDisplayName(instance.address)
        }

    val isOnHold: Boolean
        get() {
            return nIsOnHold(instance.address)
        }

    val holdReason: String?
        get() {
            return nGetHoldReason(instance.address)
        }

    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "No more uses",
        replaceWith = ReplaceWith("PlanetkitConferencePeer.videoStatus")
    )
    /**
     * Always false, whatever the peer's real video state is.
     */
    val isVideoPaused: Boolean = false

    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "No more uses",
        replaceWith = ReplaceWith("PlanetkitConferencePeer.videoStatus")
    )
    val videoPauseReason: PlanetKitVideoPauseReason = PlanetKitVideoPauseReason.UNKNOWN

    val isAudioMuted: Boolean
        get() {
            return nIsAudioMuted(instance.address)
        }

    val mediaType: PlanetKitMediaType
        get() {
            // Reads the media type from native code and converts its integer value through
            // fromNRepresentation on each access.
            return PlanetKitMediaType.fromNRepresentation(nGetMediaType(instance.address))
        }

    val isDataSessionSupport: Boolean
        get() {
            return nIsDataSessionSupport(instance.address)
        }

    val sipDeviceInfo: String?
        get() {
            return nGetDeviceInfo(instance.address)
        }

    val sipLocalIP: String?
        get() {
            return nGetPeerIp(instance.address)
        }

    /**
     * A null array gives an empty set, and duplicate names collapse, so ["a","a","b"] becomes
     * {"a","b"}.
     */
    val subgroupNames: Set<String>
        get() = nSubgroups?.toSet() ?: setOf()

    val userEquipmentType: PlanetKitUserEquipmentType
        get() {
            return PlanetKitUserEquipmentType.findByRepresentation(nGetUserEquipmentType(instance.address))
        }

    private external fun nGetDeviceInfo(nInstance: Long): String?

    private external fun nGetDisplayName(nInstance: Long): String?

    private external fun nGetHoldReason(nInstance: Long): String?

    private external fun nGetMediaType(nInstance: Long): Int

    private external fun nGetPeerIp(nInstance: Long): String?

    private external fun nGetUserEquipmentType(nInstance: Long): Int

    private external fun nIsAudioMuted(nInstance: Long): Boolean

    private external fun nIsDataSessionSupport(nInstance: Long): Boolean

    private external fun nIsOnHold(nInstance: Long): Boolean

    /**
     * Two wrappers for the same user but different native handles are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitConferencePeerInfo) return false
        return nInstance == other.nInstance && userId == other.userId && serviceId == other.serviceId
    }

    /**
     * Combines the same three fields that equals compares, so equal objects produce equal hashes.
     */
    override fun hashCode(): Int = 31 * (31 * (31 * nInstance.hashCode() + userId.hashCode()) + serviceId.hashCode())

    /**
     * Lists the handle, the ids and the raw media type, but leaves out the subgroup data.
     */
    override fun toString(): String = "PlanetKitConferencePeerInfo(nInstance=$nInstance, userId=$userId, serviceId=$serviceId, nMediaType=$nMediaType)"

    companion object {

        @JvmStatic
        external fun nCreate(nInstance: Long): Long

        @JvmStatic
        external fun nDestroy(nInstance: Long)
    }
}
