/*
 * Keeps a conference's subgroups in a concurrent map keyed by name, next to a lazily built main
 * subgroup that stands in wherever a subgroup name is null. Every subgroup request goes to native
 * code through nativeAddress. Most requests wrap the caller's callback in a block that logs the
 * outcome. On success, subscribeSubgroup, notifySubgroup and leaveSubgroup each move one
 * per-subgroup flag to the subgroup with the matching name, or to the main subgroup for null.
 * Subscribe and unsubscribe instead pass listener objects that native code calls back; companion
 * handlers then update the map and post the user callback to PlanetKit.mainHandler.
 */
package com.linecorp.planetkit.internal.session.conference.subgroup

import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitInternalRequestCallback
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.internal.session.conference.InternalConference
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.conference.subgroup.ConferenceSubgroup
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitSubgroupPeerUpdateType
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitSubscribeFailReason
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitUnsubscribeFailReason
import com.linecorp.planetkit.session.conference.subgroup.SubgroupController
import com.linecorp.planetkit.session.conference.subgroup.SubscribeCallback
import com.linecorp.planetkit.session.conference.subgroup.UnsubscribeCallback
import com.linecorp.planetkit.wrapRequestCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * nativeAddress is the first argument of every native call below, and confernece is handed to each
 * InternalSubgroup this manager creates.
 */
internal class InternalSubgroupManager(private val nativeAddress: Long, private val confernece: InternalConference) : SubgroupController {
    /**
     * Holds named subgroups only; the main subgroup is never stored here, so code that walks these
     * values handles the main subgroup separately. Entries are added by getOrCreateSubgroup,
     * syncDummyPeerSubgroups and handleSubscribeResult, and removed when their subscriber count
     * reaches zero.
     */
    private val subgroups = ConcurrentHashMap<String, InternalSubgroup>()
    /**
     * Kotlin's default lazy is synchronized, so the native main-room lookup and the flag setup
     * below run once, on first use, and every later call gets the same instance; it has a null
     * name.
     */
    private val mainSubgroup = lazy {
        InternalSubgroup(nGetMainRoom(nativeAddress), null, conference = confernece)
            .also {
            // The main subgroup starts with every flag set, so until a request or
            // applyActiveSubgroups moves a flag elsewhere, the main subgroup owns it.
            it.peerListChanged = true
            it.setNotified(true)
            it.setAutoVolumeLocked(true)
            it.subscribed = true
            it.setPartialPeerList(true)
        }
    }

    /**
     * Sets both flags in one pass from outside state: the subgroup whose name equals the argument
     * gets true and all others false. For example, with subgroup "A" and peerListSubgroup null,
     * "A" becomes auto-volume locked and the main subgroup takes the partial peer list.
     */
    fun applyActiveSubgroups(subgroup: String?, peerListSubgroup: String?) {
        subgroups.values.forEach {
            it.setAutoVolumeLocked(it.name == subgroup)
            it.setPartialPeerList(it.name == peerListSubgroup)
        }
        // Named entries never match a null argument, so the main subgroup is the one that takes a
        // flag when its argument is null.
        getMainSubgroupInstance().setAutoVolumeLocked(subgroup == null)
        getMainSubgroupInstance().setPartialPeerList(peerListSubgroup == null)
    }

    /**
     * Reading the value forces the lazy initializer on first call, which performs the native
     * main-room lookup.
     */
    fun getMainSubgroupInstance(): InternalSubgroup = mainSubgroup.value

    /**
     * DeprecationLevel.ERROR stops Kotlin callers from compiling against this; it makes no native
     * call and returns false.
     */
    @Deprecated("As of 5.0, No more uses", ReplaceWith("None"), DeprecationLevel.ERROR)
    override fun joinSubgroup(
        subgroupName: String?,
        context: Any?,
        callback: PlanetKitRequestCallback?
    ): Boolean {
        return false
    }


    /**
     * Unlike the other requests, success here changes no local subgroup state; the result block
     * only logs.
     */
    override fun subscribeUser(
        peer: PlanetKitUser,
        subgroup: String?,
        talkerVolume: Int,
        context: Any?,
        callback: PlanetKitRequestCallback?
    ): Boolean {
        // The label string given to wrapRequestCallback is the one passed here; the block runs
        // with the request result.
        val wrappedCallback =
            wrapRequestCallback(callback, "setPeerVolumeLevelSetting") { result ->
                if (result.isSuccessful) {
                    PlanetKitLogger.verboseInternal(
                        "InternalSubgroupManager",
                        this@InternalSubgroupManager,
                        "Successful"
                    )
                } else {
                    PlanetKitLogger.errorInternal(
                        "InternalSubgroupManager",
                        this@InternalSubgroupManager,
                        "Failed"
                    )
                }
            }


        PlanetKitLogger.verboseInternal(
            "InternalSubgroupManager",
            this,
            "peer=(" + peer + "), subgroupName=(" + subgroup + "), talkerVolume=(" + talkerVolume + "), callback=(" + callback?.hashCode() + ")"
        )

        // The peer is passed to native code as its userId and serviceId. A false return is logged
        // as an internal error and handed back unchanged, and the wrapped callback is not reported
        // here.
        return nSetPeerVolumeLevelSetting(
            nativeAddress,
            peer.userId,
            peer.serviceId,
            subgroup,
            talkerVolume,
            PlanetKitInternalRequestCallback(wrappedCallback, context)
        ).apply {
            if (!this) {
                PlanetKitLogger.errorInternal("InternalSubgroupManager", this@InternalSubgroupManager, "PLANETKIT INTERNAL ERROR")
            }
        }
    }

    /**
     * Only after native code reports success does the auto-volume lock move; a failed or refused
     * request leaves the old lock holder in place.
     */
    override fun subscribeSubgroup(
        subgroup: String?,
        context: Any?,
        callback: PlanetKitRequestCallback?
    ): Boolean {
        PlanetKitLogger.verboseInternal(
            "InternalSubgroupManager",
            this,
            "subgroupName=(" + subgroup + ") listener=(" + callback?.hashCode() + ")"
        )

        val wrappedCallback = wrapRequestCallback(callback, "changeSendAudio") { result ->
            if (result.isSuccessful) {
                PlanetKitLogger.verboseInternal(
                    "InternalSubgroupManager",
                    this@InternalSubgroupManager,
                    "Successful"
                )
                // Moves the lock so the subgroup named by the request holds it and every other
                // entry clears it, with the main subgroup taking it when subgroup is null.
                subgroups.values.forEach { it.setAutoVolumeLocked(it.name == subgroup) }
                getMainSubgroupInstance().setAutoVolumeLocked(subgroup == null)
            } else {
                PlanetKitLogger.errorInternal(
                    "InternalSubgroupManager",
                    this@InternalSubgroupManager,
                    "Failed"
                )
            }
        }

        return nChangeSendAudio(
            nativeAddress,
            subgroup,
            PlanetKitInternalRequestCallback(wrappedCallback, context)
        ).apply {
            if (!this) {
                PlanetKitLogger.errorInternal("InternalSubgroupManager", this@InternalSubgroupManager, "PLANETKIT INTERNAL ERROR")
            }
        }
    }

    /**
     * Goes to the conference's setPeerVolumeLevelSetting rather than to the native call used by
     * subscribeUser, so its result is whatever the conference returns.
     */
    override fun setUserPriority(
        peer: PlanetKitUser,
        priority: Int,
        context: Any?,
        callback: PlanetKitRequestCallback?,
    ): Boolean {
        return confernece.setPeerVolumeLevelSetting(peer, priority, context, callback)
    }





    // Session APIs
    override fun updateSubgroup(subgroupName: String, peerUpdateType: PlanetKitSubgroupPeerUpdateType, enableVideoUpdate: Boolean, useDataSession: Boolean, listener: SubscribeCallback): Boolean {
        PlanetKitLogger.verboseInternal(
            "InternalSubgroupManager",
            this,
            "subgroupName=[" + subgroupName + "], peerUpdateType=[" + peerUpdateType + "], enableVideoUpdate=[" + enableVideoUpdate +"], useDataSession=[" + useDataSession +  "], useDataSessionlistener=[" + listener.hashCode() + "]"
        )
        // The lambda becomes an InternalSubscribeSubgroupListener by SAM conversion, and its
        // result goes to handleSubscribeResult with this manager passed in explicitly, since that
        // handler sits in the companion.
        val result =  nSubscribe(nativeAddress, subgroupName, peerUpdateType.nRep, enableVideoUpdate, useDataSession, InternalSubscribeSubgroupListener { subGroupId: Long, subGroupName: String, isSuccess: Boolean, reason: Int ->
            handleSubscribeResult(
                this@InternalSubgroupManager,
                listener,
                subGroupId,
                subGroupName,
                isSuccess,
                reason
            )
        })
        // When native code refuses the request, the listener still hears of it: an UNKNOWN failure
        // is posted to the main handler, so it runs after this method has already returned false.
        if (!result) {
            PlanetKitLogger.errorInternal("InternalSubgroupManager", this, "PLANETKIT INTERNAL ERROR")
            PlanetKit.mainHandler.post { notifySubscribeUnknownFailure(listener) }
        }
        return result
    }

    /**
     * The requested subgroupName goes to the handler only for logging; the map lookup there uses
     * the name native code reports back.
     */
    override fun unsubscribeSubgroup(subgroupName: String, listener: UnsubscribeCallback): Boolean {
        val result = nUnsubscribe(nativeAddress, subgroupName, InternalUnSubscribeSubgroupListener { subGroupId: Long, subGroupName: String, isSuccess: Boolean, reason: Int ->
            handleUnsubscribeResult(
                subgroupName,
                this@InternalSubgroupManager,
                listener,
                subGroupId,
                subGroupName,
                isSuccess,
                reason
            )
        })
        // Same as in updateSubgroup: a refused request posts an UNKNOWN failure to the listener in
        // addition to returning false.
        if (!result) {
            PlanetKitLogger.errorInternal("InternalSubgroupManager", this, "PLANETKIT INTERNAL ERROR")
            PlanetKit.mainHandler.post { notifyUnsubscribeUnknownFailure(listener) }
        }
        return result
    }

    /**
     * Returns the lazily built instance, so the first call can trigger the native main-room
     * lookup.
     */
    override fun getMainSubgroup(): ConferenceSubgroup {
        return getMainSubgroupInstance()
    }

    /**
     * Success changes no local flags; the focus list is handed to native code and only the outcome
     * is logged.
     */
    override fun subscribeSubgroups(
        focusSubgroup: List<String>,
        context: Any?,
        callback: PlanetKitRequestCallback?,
    ): Boolean {
        val wrappedCallback =
            wrapRequestCallback(callback, "enableAutoVolumeControl") { result ->
                if (result.isSuccessful) {
                    PlanetKitLogger.verboseInternal(
                        "InternalSubgroupManager",
                        this@InternalSubgroupManager,
                        "Successful"
                    )
                } else {
                    PlanetKitLogger.errorInternal(
                        "InternalSubgroupManager",
                        this@InternalSubgroupManager,
                        "Failed"
                    )
                }
            }

        PlanetKitLogger.verboseInternal(
            "InternalSubgroupManager",
            this,
            "focusSubgroup=(" + focusSubgroup + "), callback=(" + callback?.hashCode() + ")"
        )

        // The native call takes an array, so the list is copied; an empty list is passed on as an
        // empty array.
        val focusSubgroupsNative = focusSubgroup.toTypedArray()

        return nEnableAutoVolumeControl(
            nativeAddress,
            focusSubgroupsNative,
            PlanetKitInternalRequestCallback(wrappedCallback, context)
        ).apply {
            if (!this) {
                PlanetKitLogger.errorInternal("InternalSubgroupManager", this@InternalSubgroupManager, "PLANETKIT INTERNAL ERROR")
            }
        }
    }

    /**
     * Success moves the notified flag to the named subgroup, or to the main subgroup for null;
     * resetSubgroupFlags clears it everywhere.
     */
    override fun notifySubgroup(
        subgroupName: String?,
        context: Any?,
        callback: PlanetKitRequestCallback?,
    ): Boolean {
        val wrappedCallback = wrapRequestCallback(callback, "changeSendVideo") { result ->
            if (result.isSuccessful) {
                PlanetKitLogger.verboseInternal(
                    "InternalSubgroupManager",
                    this@InternalSubgroupManager,
                    "Successful"
                )
                // Clears the flag on every other named entry, so after a successful request it
                // sits on the named subgroup alone among the map's entries.
                subgroups.values.forEach { it.setNotified(it.name == subgroupName) }
                getMainSubgroupInstance().setNotified(subgroupName == null)
            } else {
                PlanetKitLogger.errorInternal(
                    "InternalSubgroupManager",
                    this@InternalSubgroupManager,
                    "Failed"
                )
            }
        }
        PlanetKitLogger.verboseInternal(
            "InternalSubgroupManager",
            this,
            "subgroupName=(" + subgroupName + "), listener=(" + callback?.hashCode() + ")"
        )

        return nChangeSendVideo(
            nativeAddress,
            subgroupName,
            PlanetKitInternalRequestCallback(wrappedCallback, context)
        ).apply {
            if (!this) {
                PlanetKitLogger.errorInternal("InternalSubgroupManager", this@InternalSubgroupManager, "PLANETKIT INTERNAL ERROR")
            }
        }
    }

    /**
     * Looks only in the map, so it never returns the main subgroup, and returns null for a name
     * not yet added.
     */
    override fun getSubgroupByName(subgroupName: String): ConferenceSubgroup? {
        return subgroups[subgroupName]
    }

    override fun getSubgroups(): List<ConferenceSubgroup> {
        // The local name shadows the field; toMutableList copies the values, so the caller gets a
        // snapshot that later map changes do not alter.
        val subgroups = subgroups.values
        return subgroups.toMutableList()
    }

    /**
     * Success changes no local subgroup state; only the native call and logging happen here.
     */
    override fun unsubscribeAll(
        context: Any?,
        callback: PlanetKitRequestCallback?,
    ): Boolean {
        val wrappedCallback =
            wrapRequestCallback(callback, "disableAutoVolumeControl") { result ->
                if (result.isSuccessful) {
                    PlanetKitLogger.verboseInternal(
                        "InternalSubgroupManager",
                        this@InternalSubgroupManager,
                        "Successful"
                    )
                } else {
                    PlanetKitLogger.errorInternal(
                        "InternalSubgroupManager",
                        this@InternalSubgroupManager,
                        "Failed"
                    )
                }
            }


        PlanetKitLogger.verboseInternal(
            "InternalSubgroupManager",
            this,
            "callback=(" + callback?.hashCode() + ")"
        )

        return nDisableAutoVolumeControl(
            nativeAddress,
            PlanetKitInternalRequestCallback(wrappedCallback, context)
        ).apply {
            if (!this) {
                PlanetKitLogger.errorInternal("InternalSubgroupManager", this@InternalSubgroupManager, "PLANETKIT INTERNAL ERROR")
            }
        }
    }

    /**
     * Success moves the partial-peer-list flag, the same flag applyActiveSubgroups sets from its
     * second argument.
     */
    override fun leaveSubgroup(
        subgroupName: String?,
        context: Any?,
        callback: PlanetKitRequestCallback?,
    ): Boolean {
        PlanetKitLogger.verboseInternal(
            "InternalSubgroupManager",
            this,
            "subgroupName=(" + subgroupName + "), callback=(" + callback?.hashCode() + ")"
        )
        val wrappedCallback =
            wrapRequestCallback(callback, "tagMainRoomAudioSend") { result ->
                if (result.isSuccessful) {
                    PlanetKitLogger.verboseInternal(
                        "InternalSubgroupManager",
                        this@InternalSubgroupManager,
                        "Successful"
                    )
                    // The named subgroup gets the flag and the others lose it; for a null name the
                    // main subgroup holds it.
                    subgroups.values.forEach { it.setPartialPeerList(it.name == subgroupName) }
                    getMainSubgroupInstance().setPartialPeerList(subgroupName == null)
                } else {
                    PlanetKitLogger.errorInternal(
                        "InternalSubgroupManager",
                        this@InternalSubgroupManager,
                        "Failed"
                    )
                }
            }

        return nTagMainRoomAudioSend(
            nativeAddress,
            subgroupName,
            PlanetKitInternalRequestCallback(wrappedCallback, context)
        )
            .apply {
                if (!this) {
                    PlanetKitLogger.errorInternal("InternalSubgroupManager", this@InternalSubgroupManager, "PLANETKIT INTERNAL ERROR")
                }
            }
    }

    /**
     * Passes the silence flag straight to native code; no local subgroup state changes on success.
     */
    override fun setSubgroupPaused(
        subgroupName: String?,
        silence: Boolean,
        context: Any?,
        callback: PlanetKitRequestCallback?,
    ): Boolean {
        val wrappedCallback =
            wrapRequestCallback(callback, "silenceAudio") { result ->
                if (result.isSuccessful) {
                    PlanetKitLogger.verboseInternal(
                        "InternalSubgroupManager",
                        this@InternalSubgroupManager,
                        "Successful"
                    )
                } else {
                    PlanetKitLogger.errorInternal(
                        "InternalSubgroupManager",
                        this@InternalSubgroupManager,
                        "Failed"
                    )
                }
            }
        PlanetKitLogger.verboseInternal(
            "InternalSubgroupManager",
            this,
            "subgroupName=(" + subgroupName + "), silence=(" + silence + "), callback=(" + callback?.hashCode() + ")"
        )
        return nSilenceAudio(
            nativeAddress,
            subgroupName,
            silence,
            PlanetKitInternalRequestCallback(wrappedCallback, context)
        ).apply {
            if (!this) {
                PlanetKitLogger.errorInternal("InternalSubgroupManager", this@InternalSubgroupManager, "PLANETKIT INTERNAL ERROR")
            }
        }
    }

    /**
     * Returns the first entry whose isLocal() is true; ConcurrentHashMap gives no iteration order,
     * so if several entries match, which one comes back is not fixed.
     */
    override fun getAudioSubgroup(): ConferenceSubgroup {
        subgroups.values.forEach {
            if (it.isLocal()) {
                return it
            }
        }
        // 반환할 만한게 없으면 mainSubgroup 으로 보내주기
        return getMainSubgroupInstance()
    }

    /**
     * Same first-match search as getAudioSubgroup, here on isActive().
     */
    override fun getSubgroupUsers(): ConferenceSubgroup {
        subgroups.values.forEach {
            if (it.isActive()) {
                return it
            }
        }
        // 반환할 만한게 없으면 mainSubgroup 으로 보내주기
        return getMainSubgroupInstance()
    }

    /**
     * Same first-match search, here on isReady().
     */
    override fun getSubgroupMedia(): ConferenceSubgroup {
        subgroups.values.forEach {
            if (it.isReady()) {
                return it
            }
        }
        // 반환할 만한게 없으면 mainSubgroup 으로 보내주기
        return getMainSubgroupInstance()
    }

    /**
     * Same first-match search, here on isVisible().
     */
    override fun getVideoSubgroup(): ConferenceSubgroup {
        subgroups.values.forEach {
            if (it.isVisible()) {
                return it
            }
        }
        // 반환할 만한게 없으면 mainSubgroup 으로 보내주기
        return getMainSubgroupInstance()
    }

    /**
     * Each native request returns a Boolean; the callers above log false as an internal error and
     * return it to their own callers.
     */
    private external fun nGetMainRoom(nAddress: Long): Long
    private external fun nChangeSendAudio(nAddress: Long, subgroupName: String?, callback: PlanetKitInternalRequestCallback): Boolean
    private external fun nSetPeerVolumeLevelSetting(nAddress: Long, peerId: String?, peerServiceId: String?, subgroupName: String?, talkerVolume: Int, callback: PlanetKitInternalRequestCallback): Boolean
    private external fun nChangeSendVideo(nAddress: Long, subgroupName: String?, callback: PlanetKitInternalRequestCallback): Boolean
    private external fun nEnableAutoVolumeControl(nAddress: Long, focusSubgroup: Array<String>, callback: PlanetKitInternalRequestCallback): Boolean
    private external fun nDisableAutoVolumeControl(nAddress: Long, callback: PlanetKitInternalRequestCallback): Boolean
    private external fun nTagMainRoomAudioSend(nAddress: Long, subgroupName: String?, callback: PlanetKitInternalRequestCallback): Boolean
    private external fun nSilenceAudio(nAddress: Long, subgroupName: String?, silence: Boolean, callback: PlanetKitInternalRequestCallback): Boolean
    /**
     * The peer update type crosses into native code as its nRep integer.
     */
    private external fun nSubscribe(
        nAddress: Long,
        subgroupName: String,
        peerUpdateType: Int,
        enableVideoUpdate: Boolean,
        useDataSession: Boolean,
        listener: InternalSubscribeSubgroupListener
    ): Boolean
    private external fun nUnsubscribe(
        nAddress: Long,
        subgroupName: String,
        listener: InternalUnSubscribeSubgroupListener
    ): Boolean


    /**
     * A null name always yields the main subgroup. An entry already under the name is returned as
     * it is, even when its id differs from subgroupInfoId, for example a dummy entry created with
     * id 0.
     */
    fun getOrCreateSubgroup(subgroupInfoId: Long, subgroupName: String?): InternalSubgroup =
        if (subgroupName == null) getMainSubgroupInstance() else {
            var subgroup = subgroups[subgroupName]
            if (subgroup == null) {
                subgroup = InternalSubgroup(subgroupInfoId, subgroupName, conference = confernece)
                // Two threads may both miss the lookup and build an instance; putIfAbsent keeps
                // the first one stored, and the other thread returns that stored instance (prev),
                // dropping its own.
                val prev = subgroups.putIfAbsent(subgroupName, subgroup)
                prev ?: subgroup
            } else subgroup
        }

    /**
     * Clears only the notified flag, on every named entry and the main subgroup; the other flags
     * are left as they are.
     */
    fun resetSubgroupFlags() {
        subgroups.values.forEach {
            it.setNotified(false)
        }
        getMainSubgroupInstance().setNotified(false)
    }

    /**
     * Keeps dummy entries in step with the peer's subgroup membership: added names get an entry if
     * needed and gain the peer; removed names lose the peer, and their entry is dropped once
     * nothing subscribes to it.
     */
    fun syncDummyPeerSubgroups(peer: PlanetKitConferencePeer, addedSubgroupNames: List<String>, removedSubgroupNames: List<String>) {
        addedSubgroupNames.forEach { subgroupName ->
            val subgroup = subgroups[subgroupName] ?: run {
                // New entries get id 0, the marker handleSubscribeResult uses to replace them on a
                // later subscribe; putIfAbsent settles a race with another creator as in
                // getOrCreateSubgroup.
                InternalSubgroup(0, subgroupName, conference = confernece).let { subgroups.putIfAbsent(subgroupName, it) ?: it }
            }
            subgroup.addPeer(peer)
        }

        removedSubgroupNames.forEach { subgroupName ->
            subgroups[subgroupName]?.let { subgroup ->
                if (subgroup.isConnected()) {
                    return@forEach
                }
                subgroup.removePeer(peer)
                // Example: an entry whose subscriber count falls from 1 to 0 after removing this
                // peer is removed from the map; at 2 it would stay. Names absent from the map are
                // ignored.
                if (subgroup.getSubscriberCount() == 0) {
                    subgroups.remove(subgroupName)
                }
            }
        }
        // Logged after both lists are applied, so it records the request rather than the resulting
        // map.
        PlanetKitLogger.verboseInternal(
            "InternalSubgroupManager",
            this,
            "syncDummyPeerSubgroups peer=$peer addedSubgroupNames=$addedSubgroupNames removedSubgroupNames=$removedSubgroupNames"
        )
    }

    // Receives the unsubscribe result from native code.
    fun interface InternalUnSubscribeSubgroupListener {
        /**
         * The reason code is read only when isSuccess is false, and is then mapped through
         * PlanetKitUnsubscribeFailReason.fromCode.
         */
        fun onUnsubscribeResult(subGroupId: Long, subGroupName: String, isSuccess: Boolean, reason: Int)
    }

    companion object {
        /**
         * Runs on whichever thread native code calls back on; the map update happens there, and
         * only the user notification is moved to the main handler.
         */
        private fun handleSubscribeResult(
            subgroupManager: InternalSubgroupManager,
            listener: SubscribeCallback,
            subGroupId: Long,
            subGroupName: String,
            isSuccess: Boolean,
            reason: Int
        ) {
            if (isSuccess) {
                // An entry already under the name that has a native id is kept, with its peers and
                // flags. A new subgroup is made only for a new name or in place of a dummy-peer
                // entry (id 0), which has no native id. Either way it ends with peerListChanged set.
                val subgroup = (subgroupManager.subgroups[subGroupName]?.takeUnless { it.isNotSubscribedPublicGroup() }
                    ?: InternalSubgroup(subGroupId, subGroupName, conference = subgroupManager.confernece)).apply {
                    peerListChanged = true
                }
                // A plain set rather than putIfAbsent, so an entry being replaced is overwritten
                // by the new one.
                subgroupManager.subgroups[subGroupName] = subgroup
                PlanetKitLogger.verboseInternal("InternalSubgroupManager", subgroupManager, "l=($listener) subgroup=($subgroup)")
                // The listener gets the same instance that was just stored in the map.
                PlanetKit.mainHandler.post { notifySubscribeSuccess(listener, subgroup) }
            } else {
                // On failure the map is not touched; only the mapped reason is logged and posted.
                val failReason = PlanetKitSubscribeFailReason.fromCode(reason)
                PlanetKitLogger.errorInternal("InternalSubgroupManager", subgroupManager, "failed l=($listener) reason=($failReason)")
                PlanetKit.mainHandler.post { notifySubscribeFailed(listener, failReason) }
            }
        }

        /**
         * subgroupName is the name the caller asked for and is used only in the log; subGroupName
         * is the name native code reported, used for the map.
         */
        private fun handleUnsubscribeResult(
            subgroupName: String,
            subgroupManager: InternalSubgroupManager,
            listener: UnsubscribeCallback,
            subGroupId: Long,
            subGroupName: String,
            isSuccess: Boolean,
            reason: Int
        ) {
            PlanetKitLogger.verboseInternal(
                "InternalSubgroupManager", subgroupManager,
                "subgroupName=($subgroupName), listener=(${listener.hashCode()})"
            )
            if (isSuccess) {
                // If no entry exists under the reported name, nothing is cleared or removed, yet
                // success is still posted.
                val subgroup = subgroupManager.subgroups[subGroupName]
                if (subgroup != null) {
                    subgroup.clearPeerListChanged()
                }
                // The safe call yields null for a missing entry, which is not equal to 0, so only
                // an existing entry with no subscribers left is removed.
                if (subgroup?.getSubscriberCount() == 0) {
                    subgroupManager.subgroups.remove(subGroupName)
                }
                PlanetKitLogger.verboseInternal("InternalSubgroupManager", subgroupManager, "listener=(${listener.hashCode()})")
                PlanetKit.mainHandler.post { notifyUnsubscribeSuccess(listener) }
            } else {
                val failReason = PlanetKitUnsubscribeFailReason.fromCode(reason)
                PlanetKitLogger.errorInternal(
                    "InternalSubgroupManager",
                    subgroupManager,
                    "failed listener=(${listener.hashCode()}), reason=($failReason)"
                )
                PlanetKit.mainHandler.post { notifyUnsubscribeFailed(listener, failReason) }
            }
        }

        /**
         * Invoked only from the runnables posted to PlanetKit.mainHandler, so the listener runs on
         * that handler's thread.
         */
        private fun notifySubscribeSuccess(listener: SubscribeCallback, subgroup: InternalSubgroup) {
            listener.onSubscribed(subgroup)
        }

        private fun notifySubscribeFailed(listener: SubscribeCallback, reason: PlanetKitSubscribeFailReason) {
            listener.onSubscribeFailed(reason)
        }

        private fun notifySubscribeUnknownFailure(listener: SubscribeCallback) {
            listener.onSubscribeFailed(PlanetKitSubscribeFailReason.UNKNOWN)
        }

        private fun notifyUnsubscribeSuccess(listener: UnsubscribeCallback) {
            listener.onUnsubscribed()
        }

        private fun notifyUnsubscribeFailed(listener: UnsubscribeCallback, reason: PlanetKitUnsubscribeFailReason) {
            listener.onUnsubscribeFailed(reason)
        }

        private fun notifyUnsubscribeUnknownFailure(listener: UnsubscribeCallback) {
            listener.onUnsubscribeFailed(PlanetKitUnsubscribeFailReason.UNKNOWN)
        }
    }

    // Receives the subscribe result from native code.
    fun interface InternalSubscribeSubgroupListener {
        /**
         * Mirrors the unsubscribe listener: the reason code matters only when isSuccess is false,
         * where it is mapped through PlanetKitSubscribeFailReason.fromCode.
         */
        fun onSubscribeResult(subGroupId: Long, subGroupName: String, isSuccess: Boolean, reason: Int)
    }
}
