package com.linecorp.planetkit.session.conference

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitVideoResolution
import com.linecorp.planetkit.audio.PlanetKitAudioVolumes
import com.linecorp.planetkit.session.OnReceiveVideoListener
import com.linecorp.planetkit.session.PlanetKitSession
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.ui.PlanetKitVideoView

/**
 * The `PlanetKitConference` serves as the communication hub for conference calls, within which multiple `User` entities exchange
 * media data. This interface offers numerous methods to effectively control conference call sessions, such as muting
 * their microphone or video recording.
 * */
@Keep
interface PlanetKitConference : PlanetKitSession {

    /**
     * Returns the remote members of the conference call.
     *
     * @return the remote members.
     */
    fun getRemoteMembers(): MutableList<PlanetKitConferenceMember>

    /**
     * The result is nullable, so callers must check for null before reading any volumes.
     */
    fun getMemberVolumes(): PlanetKitAudioVolumes?

    fun getState(): PlanetKitConferenceState

    /**
     * Returns room id of the conference call.
     *
     * @return room id.
     */
    fun getRoomId(): String

    /**
     * Returns room service id of the conference call.
     *
     * @return the room service id.
     */
    fun getRoomServiceId(): String

    /**
     * Sends short data to a specific member in the same room.
     *
     * @param targetUser the member among the remote members in the room to send short data.
     * @param type the short data's type.
     * @param shortData the data to send.
     * @param callback PlanetKitRequestCallback instance to get the returned result of the operation.
     *
     * @return `true`  when it succeed to send data else return `false`.
     */
    fun sendShortData(
        targetUser: PlanetKitUser,
        type: String,
        shortData: ByteArray,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Sends short data to specific members in the same room.
     *
     * @param targetUsers the members among the remote members in the room to send short data.
     * @param type the short data's type.
     * @param shortData the data to send.
     *
     * @return `true` when it succeed to send data else return `false`.
     */
    fun sendShortData(
        targetUsers: List<PlanetKitUser>,
        type: String,
        shortData: ByteArray
    ): Boolean

    /**
     * Sends short data to specific members in the same room.
     *
     * @param targetUsers the members among the remote members in the room to send short data.
     * @param type the short data's type.
     * @param shortData the data to send.
     * @param callback PlanetKitRequestCallback instance to get the returned result of the operation.
     *
     * @return `true` when it succeed to send data else return `false`.
     */
    fun sendShortData(
        targetUsers: List<PlanetKitUser>,
        type: String,
        shortData: ByteArray,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Leaves the call. Once this method is called, the scope of all related resources such as call status
     * will be released by `SDK`.
     */
    fun leave()

    /**
     * Holds the conference call.
     *
     * @return `true` if the holding process is successfully requested, or `false` otherwise.
     */
    fun hold(): Boolean

    /**
     * Holds the conference call.
     *
     * @param callback PlanetKitRequestCallback instance to get the returned result of the operation.
     *
     * @return `true` if the holding process is successfully requested, or `false` otherwise.
     */
    fun hold(callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Holds the conference call.
     *
     * @param reason the reason that this call is held for.
     *
     * @return `true` if the holding process is successfully requested, or `false` otherwise.
     */
    fun hold(reason: String? = null): Boolean

    /**
     * Holds the conference call.
     *
     * @param reason the reason that this call is held for.
     * @param callback PlanetKitRequestCallback instance to get the returned result of the operation.
     *
     * @return `true` if the holding process is successfully requested, or `false` otherwise.
     */
    fun hold(reason: String? = null, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Unholds the conference call.
     *
     * @return `true` if the operation is successfully requested, or `false` otherwise.
     */
    fun unhold(): Boolean

    /**
     * Unholds the conference call.
     *
     * @param callback PlanetKitRequestCallback instance to get the returned result of the operation.
     *
     * @return `true` if the operation is successfully requested, or `false` otherwise.
     */
    fun unhold(callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Requests to mute or unmute audio of a member.
     *
     * @param peer a target member.
     * @param isMute `true` if mute else `false`.
     *
     * @return `true` if successfully requested, or `false` otherwise.
     */
    fun requestPeerMute(
        peer: PlanetKitUser,
        isMute: Boolean
    ): Boolean

    /**
     * Requests to mute or unmute audio of a member.
     *
     * @param peer a target member.
     * @param isMute `true` if mute else `false`.
     * @param callback PlanetKitRequestCallback instance to get the returned result of the operation.
     *
     * @return `true` if successfully requested, or `false` otherwise.
     */
    fun requestPeerMute(
        peer: PlanetKitUser,
        isMute: Boolean,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Add the `PlanetKitViewView` for displaying the video of the member.
     * If the member to be displayed is not nominated as an active speaker, the member's state will be
     * `PlanetKitMemberVideoState.Paused` and `onMemberVideoPause` method will be called.
     * When it is nominated as an active speaker, then it's state will be `PlanetKitMemberVideoState.Playing` and
     * `onMemberVideoPlay` method in `ConferenceDelegate` will be called.
     *
     * @param peer a target member.
     * @param view PlanetKitVideoView instance to display video images.
     */
    fun addPeerVideoView(peer: PlanetKitUser, view: PlanetKitVideoView)

    /**
     * Removes the `PlanetKitViewView` for displaying the video of the member.
     * The state of the member will change to `PlanetKitMemberVideoState.Paused` and for that reason `onMemberVideoPause`
     * method will be called.
     *
     * @param peer a target member.
     * @param view PlanetKitVideoView instance to remove from it's target member.
     */
    fun removePeerVideoView(peer: PlanetKitUser, view: PlanetKitVideoView)

    /**
     * Request video of the peer.
     *
     * @param peer a target member.
     * @param maxResolution the max resolution that can be shown in a view.
     *
     * @return `true` if successfully requested, or `false` otherwise.
     */
    fun requestPeerVideo(
        peer: PlanetKitUser,
        maxResolution: PlanetKitVideoResolution
    ): Boolean

    /**
     * Request video of the peer.
     *
     * @param peer a target member.
     * @param maxResolution the max resolution that can be shown in a view.
     * @param callback PlanetKitRequestCallback instance to get the returned result of the operation.
     *
     * @return `true` if successfully requested, or `false` otherwise.
     */
    fun requestPeerVideo(
        peer: PlanetKitUser,
        maxResolution: PlanetKitVideoResolution,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Stop video of the peer.
     *
     * @param peer a target member.
     *
     * @return `true` if successfully requested, or `false` otherwise.
     */
    fun stopPeerVideo(peer: PlanetKitUser): Boolean

    /**
     * Stop video of the peer.
     *
     * @param peer a target member.
     * @param callback PlanetKitRequestCallback instance to get the returned result of the operation.
     *
     * @return `true` if successfully requested, or `false` otherwise.
     */
    fun stopPeerVideo(peer: PlanetKitUser, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Set a callback for the remote user's video.
     *
     * @param peer the target peer user.
     * @param listener a listener to set.
     */
    fun setOnReceiveVideoListener(peer: PlanetKitUser, listener: OnReceiveVideoListener?)

    /**
     * Adds the `PlanetKitViewView` for displaying the screen sharing video of the peer.
     *
     * @param peer a target member.
     * @param view PlanetKitVideoView instance to display screen sharing video.
     */
    fun addPeerScreenShareView(peer: PlanetKitUser, view: PlanetKitVideoView)

    /**
     * Removes the `PlanetKitViewView` for displaying the screen sharing video of the peer.
     *
     * @param peer a target peer user.
     * @param view PlanetKitVideoView instance to remove from its target peer.
     */
    fun removePeerScreenShareView(peer: PlanetKitUser, view: PlanetKitVideoView)

    /**
     * Pause screen sharing video of the peer.
     *
     * @param peer the peer to pause screen sharing
     * @param callback PlanetKitRequestCallback instance to get the returned result of the operation.
     */
    fun pausePeerScreenShare(peer: PlanetKitUser, callback: PlanetKitRequestCallback): Boolean

    /**
     * Resume screen sharing video of the peer.
     *
     * @param peer the target conference member to resume screen sharing
     * @param callback PlanetKitRequestCallback instance to get the returned result of the operation.
     */
    fun resumePeerScreenShare(peer: PlanetKitUser, callback: PlanetKitRequestCallback): Boolean

    /**
     * No longer supported; does nothing.
     *
     * @param member Represents the member defined in `PlanetKitConferenceMember`.
     * @param view PlanetKitVideoView instance to display video images.
     * @param maxResolution Represents the max resolution that can be shown in a view.
     * @param callback a callback for the operation result.
     *
     * @return always `false`
     */
    @Deprecated(
        message = "As of 2.11.4, Replace with startPeerVideo()",
        replaceWith = ReplaceWith("startPeerVideo(member, view, maxResolution, callback)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * DeprecationLevel.ERROR makes every Kotlin call site fail to compile. The default body still
     * lets implementers skip overriding it. It always returns false, ignores its arguments and
     * never invokes callback, so code that waits on that callback would wait forever.
     */
    fun attachMemberView(
        member: PlanetKitUser,
        view: PlanetKitVideoView,
        maxResolution: PlanetKitVideoResolution,
        callback: OnRequestMemberVideoListener? = null
    ): Boolean = false

    /**
     * No longer supported; does nothing.
     *
     * @param member Represents the member defined in `PlanetKitConferenceMember`.
     * @param view PlanetKitVideoView instance to remove from it's target member.
     *
     * @return always `false`
     */
    @Deprecated(
        message = "As of 2.11.6, Replace with the combination of removePeerVideoView() and stopPeerVideo()",
        replaceWith = ReplaceWith(
            "removePeerVideoView(member, view)\n" +
                    "stopPeerVideo(member)"
        ),
        level = DeprecationLevel.ERROR
    )
    /**
     * This always returns false and does nothing with member or view. The ReplaceWith lists
     * removePeerVideoView first and stopPeerVideo second, and the IDE quick fix inserts both lines
     * in that order.
     */
    fun detachMemberView(member: PlanetKitUser, view: PlanetKitVideoView): Boolean = false


    /**
     * No longer supported; does nothing.
     *
     * @deprecated
     * As of 2.11.9, replace with callbacks in ConferenceListener.
     */
    @Deprecated(
        message = "As of 2.11.9, replace with callbacks in ConferenceListener",
        level = DeprecationLevel.ERROR
    )
    /**
     * The listener is discarded and never stored, so passing null and passing a listener have the
     * same effect. The expression body returns Unit, so implementers need not override it.
     */
    fun setMemberVideoStateListener(listener: MemberVideoStateListener?) = Unit

    /**
     * No longer supported; always returns `false`.
     */
    @Deprecated(
        message = "As of 2.11.6, replace with requestPeerVideo()",
        replaceWith = ReplaceWith("requestPeerVideo(member, maxResolution, callback)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * This always returns false and never invokes callback, so no resolution change is requested.
     * Kotlin callers cannot compile a call to it because of the ERROR level.
     */
    fun updateMemberVideo(
        member: PlanetKitUser,
        maxResolution: PlanetKitVideoResolution,
        callback: OnRequestMemberVideoListener? = null
    ): Boolean = false

}
