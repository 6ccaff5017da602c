package conference

import androidx.annotation.IntRange
import com.linecorp.planetkit.session.call.PeerListener
import com.linecorp.planetkit.PlanetKitPeerVideoResolutionCallback
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitUserEquipmentType
import com.linecorp.planetkit.PlanetKitVideoResolution
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions
import com.linecorp.planetkit.session.PlanetKitSession
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.conference.PlanetKitConferenceState
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferenceRoomType
import com.linecorp.planetkit.session.conference.subgroup.SubgroupController
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.video.PlanetKitVideoRequestCallback
import com.linecorp.planetkit.video.ScreenCapturerVideoSource

/**
 * Overloads that differ only in trailing defaulted parameters need care at call sites.
 * requestPeerVideo and requestPeerVideoWithId each exist once with a PlanetKitVideoRequestCallback
 * and once with a PlanetKitPeerVideoResolutionCallback. A call that leaves out the callback
 * matches both and does not compile, so pass a callback whose static type names one of the two.
 * For hold, a String or null first argument goes to the id overload, because String? is more
 * specific than Any?, and any other object goes to the tag overload. hold() with no arguments
 * matches both and is ambiguous. unHold() with no arguments picks the parameterless overload,
 * since Kotlin prefers a candidate that needs no default values. stopMyScreenShare(5) goes to the
 * shareId overload, because Int is more specific than Any?. To pass an Int as a tag, name the
 * argument, as in stopMyScreenShare(tag = 5).
 */
interface ConferenceSession : PlanetKitSession {
    /**
     * Returns current conference room state
     */
    val state: PlanetKitConferenceState

    /**
     * Returns current conference subgroup id
     */
    val subgroupId: String?

    /**
     * Returns True if audio send is allowed at current conference room state
     */
    @Deprecated(
        message = "As of 5.1, No more uses",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("None")
    )
    /**
     * Deprecated at ERROR level, so any reference from Kotlin fails to compile. The property is
     * still abstract, so every implementation has to provide it anyway.
     */
    val isAudioSendAllowed: Boolean

    /**
     * Returns the conference room type
     */
    val roomType: PlanetKitConferenceRoomType

    /**
     * Returns the conference room id
     */
    val roomId: String

    /**
     * Returns the conference member count
     */
    val memberCount: Int

    /**
     * Returns the conference session size
     */
    val sessionSize: Int

    /**
     * Returns the conference audio descriptions
     */
    @Deprecated(
        message = "As of 5.0, changed to event driven from polling",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("ConferenceListener.onPeersAudioDescriptionUpdated or PeerViewListener.onAudioDescriptionUpdated")
    )
    /**
     * Same ERROR-level deprecation: nothing can read it, but implementations must still override
     * it. The listener callbacks named in ReplaceWith deliver these values as events instead.
     */
    val audioDescriptions: PlanetKitAudioDescriptions?

    /**
     * Returns the user id
     */
    val myUserId: String

    /**
     * Returns the conference peer instance
     *
     * @param	subgroup	The group name
     * @param	peerId		The peer id to be retrieved
     */
    fun getPeer(subgroup: String, peerId: String): PlanetKitConferencePeer?

    /**
     * Returns the conference peer instance
     *
     * @param	user	The user
     */
    fun getPeerByUser(user: PlanetKitUser): PlanetKitConferencePeer?

    /**
     * Sets the conference peer listener
     *
     * @param	user	The user
     * @param	listener	The listener to be attached
     */
    fun setPeerListener(user: PlanetKitUser, listener: PeerListener?)

    /**
     * Attaches the conference peer video view
     *
     * @param	user	The user
     * @param	view	The video view to be attached
     */
    fun addPeerVideoView(user: PlanetKitUser, view: PlanetKitVideoView)

    /**
     * Detaches the conference peer video view
     *
     * @param	view	The video view to be detached
     */
    fun removePeerVideoView(view: PlanetKitVideoView)

    /**
     * Detaches the conference peer video view
     *
     * @param	user	The user
     * @param	view	The video view to be detached
     */
    fun removePeerVideoView2(user: PlanetKitUser, view: PlanetKitVideoView)

    /**
     * Attaches the conference peer screen share view
     *
     * @param	user	The user
     * @param	view	The video view to be attached
     */
    fun addPeerScreenShareView(user: PlanetKitUser, view: PlanetKitVideoView)

    /**
     * Detaches the conference peer screen share view
     *
     * @param	view	The video view to be detached
     */
    fun removePeerScreenShareView(view: PlanetKitVideoView)

    /**
     * Detaches the conference peer screen share view
     *
     * @param	user	The user
     * @param	view	The video view to be detached
     */
    fun removePeerScreenShareView2(user: PlanetKitUser, view: PlanetKitVideoView)

    /**
     * Sets the screen share group
     *
     * @param	group		The group to be changed
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun changeMyScreenShareGroup(
        group: String?, tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Mutes the peer's audio
     *
     * @param	user	The user to be muted/unmuted
     * @param	mute	Whether if it's muted
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun requestPeerMute2(
        user: PlanetKitUser,
        mute: Boolean,
        tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Mutes the peer's audio
     *
     * @param	user	The user to be muted/unmuted
     * @param	mute	Whether if it's muted
     */
    fun setPeerAudioMute(user: PlanetKitUser, mute: Boolean): Boolean

    /**
     * Requests the peer video feed
     *
     * @param	user	The user
     * @param	resolution	The resolution to be requested
     * @param	tag				The tag to be used for your identification
     * @param	callback		The callback to be used
     */
    fun requestPeerVideo(
        user: PlanetKitUser, resolution: PlanetKitVideoResolution,
        tag: Any? = null, callback: PlanetKitVideoRequestCallback? = null
    ): Boolean

    /**
     * Requests the peer video feed
     *
     * @param	user		The user
     * @param	resolution	The resolution to be requested
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun requestPeerVideo(
        user: PlanetKitUser,
        resolution: PlanetKitVideoResolution,
        tag: Any? = null,
        callback: PlanetKitPeerVideoResolutionCallback? = null
    ): Boolean

    /**
     * Requests the peer video feed with the specified id
     *
     * @param	user		The user
     * @param	resolution	The resolution to be requested
     * @param	id			The id for the request
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun requestPeerVideoWithId(
        user: PlanetKitUser, resolution: PlanetKitVideoResolution,
        id: String?, tag: Any? = null, callback: PlanetKitVideoRequestCallback? = null
    ): Boolean

    /**
     * Requests the peer video feed with the specified id
     *
     * @param	user		The user
     * @param	resolution	The resolution to be requested
     * @param	id			The id for the request
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun requestPeerVideoWithId(
        user: PlanetKitUser,
        resolution: PlanetKitVideoResolution,
        id: String?,
        tag: Any? = null,
        callback: PlanetKitPeerVideoResolutionCallback? = null
    ): Boolean

    /**
     * Sets the peer video resolution
     *
     * @param	user		The user
     * @param	resolution	The resolution to be requested
     */
    fun setPeerVideoResolution(user: PlanetKitUser, resolution: PlanetKitVideoResolution): Boolean

    /**
     * Stops the peer video feed
     *
     * @param	user		The user
     * @param   id			The id for the request
     * @param 	tag 		The tag to be used for your identification
     * @param 	callback 	The callback to be used
     */
    fun stopPeerVideo2(
        user: PlanetKitUser, id: String?,
        tag: Any? = null, callback: PlanetKitVideoRequestCallback? = null
    ): Boolean

    /**
     * Stops the peer video feed
     *
     * @param	user		The user
     * @param 	tag 		The tag to be used for your identification
     * @param 	callback 	The callback to be used
     */
    fun stopPeerVideo3(
        user: PlanetKitUser,
        tag: Any? = null,
        callback: PlanetKitVideoRequestCallback? = null
    ): Boolean

    /**
     * Returns true if the peer video is on
     *
     * @param	user		The user
     */
    fun isPeerVideoOn(user: PlanetKitUser): Boolean

    /**
     * Requests the peer screen share feed
     *
     * @param	user		The user
     * @param   id			The id for the request
     * @param 	tag 		The tag to be used for your identification
     * @param 	callback 	The callback to be used
     */
    fun requestPeerScreenShare(
        user: PlanetKitUser, id: String? = null, tag: Any? = null,
        callback: PlanetKitVideoRequestCallback? = null
    ): Boolean

    /**
     * Stops the peer screen share feed
     *
     * @param	user		The user
     * @param   id			The id for the request
     * @param 	tag 		The tag to be used for your identification
     * @param 	callback 	The callback to be used
     */
    fun stopPeerScreenShare(
        user: PlanetKitUser, id: String? = null, tag: Any? = null,
        callback: PlanetKitVideoRequestCallback? = null
    ): Boolean

    /**
     * Detaches the conference peer video view
     *
     * @param	member	The user
     * @param	view	The video view to be detached
     */
    @Deprecated(
        message = "As of 2.11.6, Replace with the combination of removePeerVideoView() and stopPeerVideo()",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith(
            "removePeerVideoView(member, view)\nstopPeerVideo(member, callback)"
        )
    )
    /**
     * Unlike the other deprecated members, this one has a body that always returns false, so
     * implementations need not override it.
     */
    fun removePeerView(member: PlanetKitUser, view: PlanetKitVideoView): Boolean {
        return false
    }

    /**
     * Sets the peer volume level
     *
     * @param	user	The user
     * @param   volume	The volume
     * @param 	tag 		The tag to be used for your identification
     * @param 	callback 	The callback to be used
     */
    fun setPeerVolumeLevelSetting(
        user: PlanetKitUser,
        @IntRange(from = 0, to = 110) volume: Int,
        tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Returns the subgroup controller
     */
    fun getSubgroup(): SubgroupController

    /**
     * Returns the equipment type
     */
    fun getEquipmentType(): PlanetKitUserEquipmentType

    /**
     * Hold the call
     *
     * @param	roomId	The room id to be paused
     * @param 	tag 		The tag to be used for your identification
     * @param 	callback 	The callback to be used
     */
    fun pauseRoom(
        roomId: String? = null,
        tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Sets the session data to be shared in the room
     *
     * @param	data		The data to be shared
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun setRoomSharedContents(
        data: ByteArray, tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Removes the data shared in the room
     *
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun unsetRoomSharedContents(
        tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Hold the call
     *
     * @param	id		The id for the request
     */
    fun holdById(id: String? = null): Boolean

    /**
     * Hold the call
     *
     * @param	id		The id for the request
     * @param 	callback 	The callback to be used
     */
    fun hold(
        id: String? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Hold the call
     *
     * @param 	tag 		The tag to be used for your identification
     * @param 	callback 	The callback to be used
     */
    fun hold(
        tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Unhold the call
     */
    fun unHold(): Boolean

    /**
     * Unhold the call
     *
     * @param 	tag 		The tag to be used for your identification
     * @param 	callback 	The callback to be used
     */
    fun unHold(
        tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Sends short data to the indicated user
     *
     * @param	users		The user to be sent the data
     * @param	data		The data
     */
    @Deprecated(
        message = "No more uses",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("call sendShortData(PlanetKitUser,...) for each remote member")
    )
    /**
     * A call with exactly three arguments resolves to this overload rather than the one below,
     * because Kotlin prefers the candidate that uses no default values. Both overloads fail to
     * compile when referenced while the level stays at ERROR.
     */
    fun sendShortDataToMembers(
        users: List<PlanetKitUser>,
        type: String,
        data: ByteArray
    ): Boolean

    /**
     * Sends short data to the indicated user
     *
     * @param	users		The user to be sent the data
     * @param	data		The data
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    @Deprecated(
        message = "No more uses",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("call sendShortData(PlanetKitUser,...) for each remote member")
    )
    /**
     * Still abstract, so implementations must supply it alongside the three-parameter overload
     * above, even though no Kotlin caller can reach either one.
     */
    fun sendShortDataToMembers(
        users: List<PlanetKitUser>, type: String,
        data: ByteArray, tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Sends short data to the indicated user
     *
     * @param	user		The user to be sent the data
     * @param	data		The data
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun sendShortData2(
        user: PlanetKitUser, type: String,
        data: ByteArray, tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Starts the screen share
     *
     * @param	source		The screen capture video source
     * @param	id			The id for the request
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun startMyScreenShare(
        source: ScreenCapturerVideoSource, id: String? = null,
        tag: Any? = null, callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Stop the screen share
     *
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun stopMyScreenShare(
        tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Stop the screen share
     *
     * @param	shareId		The id for the request
     * @param	tag			The tag to be used for your identification
     * @param	callback	The callback to be used
     */
    fun stopMyScreenShare(
        @IntRange(from = 0, to = 39) shareId: Int, tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Returns if the screen is being shared or not
     */
    val isMyScreenSharing: Boolean

    /**
     * Leaves the conference (normal disconnect reason)
     */
    fun leaveConference()

    fun pollAudioDescriptions()

    /**
     * ERROR-level like isAudioSendAllowed: callers cannot use it, but as an abstract member it
     * still has to be implemented.
     */
    @Deprecated(message = "As of 5.1, No more uses", replaceWith = ReplaceWith("None"), level = DeprecationLevel.ERROR)
    fun setAudioHighPrioritySend(
        enabled: Boolean,
        tag: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean
}
