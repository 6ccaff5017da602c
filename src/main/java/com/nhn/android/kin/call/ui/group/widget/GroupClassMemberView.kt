/*
 * Shows one call participant as a rounded card. From back to front it stacks a camera video view,
 * a screen-share view, a camera-off placeholder and a label. Setting sid binds a
 * ConferenceSession. videoDecoding then detaches whatever the previous binding was, using the
 * stored type and peer, and attaches the new user's own video, peer camera or peer screen share.
 * setUserInfo and setViewMode decide which layer is visible. layoutType decides how each video is
 * scaled. type and peer are shared state: every attach path sets them so that clearVideoView can
 * undo the attachment later.
 */
package com.nhn.android.kin.call.ui.group.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitVideoResolution
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.ui.PlanetKitViewScaleType
import com.linecorp.planetkit.video.PlanetKitVideoRotation
import com.linecorp.planetkit.video.VideoSource
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.ui.util.dp
import com.nhn.android.kin.call.ui.util.toPx
import conference.ConferenceSession
import kotlinx.coroutines.runBlocking

class GroupClassMemberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Stays null until sid is set to a non-null value. Every attach and detach method returns
     * without effect while it is null.
     */
    private var conference: ConferenceSession? = null
    /**
     * Remembers which user the views were attached to, so that clearVideoView detaches from that
     * same user. It is reset only in the PEER branch of clearVideoView.
     */
    private var peer: PlanetKitUser? = null
    /**
     * Set only by useVideoSource and cleared by releaseVideoSource, which runs only when type is
     * NONE.
     */
    private var videoSource: VideoSource? = null

    private val labelView = GroupClassMemberLabelView(context)
    private val pauseView = GroupClassMemberPauseView(context)

    private var videoView = PlanetKitVideoView(context)

    private val shareScreenView = PlanetKitVideoView(context)

    /**
     * The setter is private, so only this class's attach methods change type. Each change
     * refreshes the label's visibility.
     */
    var type: GroupClassMemberViewType
        get() = _type
        private set(value) {
            _type = value
            updateLabelViewVisible()
        }

    /**
     * The init block assigns this through type before anything reads it. During that first
     * assignment isPipViewType still holds its JVM default of false, because its initializer runs
     * later.
     */
    private lateinit var _type: GroupClassMemberViewType

    init {
        type = GroupClassMemberViewType.NONE

        // The order of addView sets the z-order: the label is drawn above the placeholder, which
        // is drawn above both video views.
        addView(videoView)
        addView(shareScreenView)
        addView(pauseView)
        addView(labelView)
        userDeviceRotation()

        cardElevation = 0f
        // 12 dp is converted to pixels, because CardView's radius is given in pixels.
        radius = 12.dp.toPx().toFloat()
    }

    /**
     * Looks up the user with the same id in the main subgroup. If no peer matches, nothing
     * changes, and type keeps whatever value it had before. A selected user gets HD video and
     * everyone else gets QVGA. For example, isSelected = true requests HD for that peer.
     */
    private fun makeToPeerView(userState: GroupClassUserInfo, from: String) {
        conference?.let { conf ->
            Logger.i(
                "KinCall",
                "GroupClassMemberView#PlanetKitVideoResolution $from ::: $peer"
            )
            // Clears any blur that cameraOnOff set for the previously shown user.
            videoView.setBlurFactor(0)
            val peerUser =
                conf.getSubgroup().mainSubgroup.peers
                    .firstOrNull { userState.id == it.userId }?.user
            peerUser?.let { user ->
                this.peer = user
                type = GroupClassMemberViewType.PEER
                // the peer is looked up again before attaching the view
                val selectedUser = conf.getSubgroup().mainSubgroup.peers
                    .firstOrNull { userState.id == it.userId }?.user!!
                conf.addPeerVideoView(selectedUser, videoView)

                selectedUser.let {
                    if (userState.isSelected) {
                        Logger.i(
                            "KinCall",
                            "GroupClassMemberView#PlanetKitVideoResolution HD $from ::: $it"
                        )
                        conf.setPeerVideoResolution(
                            it, PlanetKitVideoResolution.HD

                        )
                    } else {
                        conf.setPeerVideoResolution(
                            it, PlanetKitVideoResolution.QVGA

                        )
                        Logger.i(
                            "KinCall",
                            "GroupClassMemberView#PlanetKitVideoResolution QVGA  $from ::: $it"
                        )
                    }
                }

            }
        }
    }

    /**
     * Attaches only the screen-share view for the peer with this id and marks the tile as PEER.
     * The camera view is not attached in this path. Nothing happens if the id is not found or the
     * peer has no user.
     */
    private fun makeToPeerScreenShare(userId: String) {
        conference?.let { conf ->
            val peerInfo =
                conf.getSubgroup().mainSubgroup.peers
                    .firstOrNull { userId == it.userId }
            peerInfo?.let { info ->
                info.user?.let { peerInfo ->
                    this.peer = peerInfo
                    type = GroupClassMemberViewType.PEER
                    conf.addPeerScreenShareView(this.peer!!, shareScreenView)
                }
            }
        }
    }


    fun pauseVideoSource(videoSource: VideoSource) {
        videoSource.pause()
    }

    /**
     * Starts the source only when it reports support. pauseVideoSource, by contrast, pauses
     * without any check.
     */
    fun startVideoSource(videoSource: VideoSource) {
        if (videoSource.isSupported()) {
            videoSource.start()
        }
    }

    /**
     * Marks the tile as MY before attaching, so that a later clearVideoView calls
     * removeMyVideoView.
     */
    private fun makeToMyView() {
        val conf = conference ?: return
        type = GroupClassMemberViewType.MY
        conf.addMyVideoView(videoView)
    }

    /**
     * Stores the source so releaseVideoSource can detach it later. The source is started
     * immediately, without the isSupported check that startVideoSource makes.
     */
    fun useVideoSource(videoSource: VideoSource) {
        this.videoSource = videoSource
        videoSource.addVideoView(videoView)
        videoSource.start()
    }

    private fun releaseVideoSource() {
        videoSource?.let {
            it.removeVideoView(videoView)
            videoSource = null
        }
    }

    private fun setBorder(micIconType: MicIconType, isSelected: Boolean) {
        labelView.setBorder(micIconType, isSelected)
    }

    /**
     * Runs from both the type setter and the isPipViewType setter. The label is hidden when the
     * tile is unbound or shown as PiP, and visible otherwise.
     */
    fun updateLabelViewVisible() {
        labelView.visibility =
            if (type == GroupClassMemberViewType.NONE || isPipViewType) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Detaches whatever videoView and shareScreenView currently show, based on type. It is a no-op without a
     * conference. type is not reset to NONE here.
     */
    fun clearVideoView() {
        val conf = conference ?: return
        when (type) {
            GroupClassMemberViewType.MY -> conf.removeMyVideoView(videoView)
            GroupClassMemberViewType.PEER -> {
                peer?.let {
                    // Detaches both the camera view and the screen-share view of the remembered
                    // peer. Clearing peer afterwards makes a second call in the PEER state do
                    // nothing.
                    conf.removePeerVideoView2(it, videoView)
                    conf.removePeerScreenShareView(shareScreenView)
                    peer = null
                }
            }

            // Only a source attached through useVideoSource is released here.
            GroupClassMemberViewType.NONE -> releaseVideoSource()
        }
    }

    /**
     * The old binding must be cleared first, because clearVideoView relies on the type and peer it
     * left behind. Own video takes priority, then screen share, then peer camera. For example,
     * isMe = false with screen share off gives the peer's camera, and that peer's share view is
     * detached.
     */
    fun videoDecoding(userInfo: GroupClassUserInfo, from: String) {
        runBlocking {
            clearVideoView()
        }
        if (userInfo.isMe) {
            makeToMyView()
        } else if (userInfo.isScreenSharedEnabled) {
            makeToPeerScreenShare(userInfo.id)
        } else {
            makeToPeerView(userInfo, from)
            // Sets peer and type again, to the same user if it is found, and detaches that peer's
            // share view.
            pausePeerScreenShare(userInfo.id)
        }
    }

    /**
     * Even though it removes a view, it stores the peer and sets type to PEER. A later
     * clearVideoView will therefore treat the tile as a peer tile.
     */
    fun pausePeerScreenShare(peerId: String) {
        conference?.let { conf ->
            val peerInfo =
                conf.getSubgroup().mainSubgroup.peers
                    .firstOrNull { peerId == it.userId }
            peerInfo?.let { info ->
                info.user?.let { peerInfo ->
                    this.peer = peerInfo
                    type = GroupClassMemberViewType.PEER
                    conf.removePeerScreenShareView2(this.peer!!, shareScreenView)
                }
            }
        }
    }

    fun setScreenShareMark(isShareUser: Boolean) {
        labelView.setScreenShareMark(isShareUser)
    }

    /**
     * Toggles only the placeholder. Unlike setViewMode, it leaves videoView and isCameraEnabled
     * unchanged.
     */
    fun setVideo(isCameraOn: Boolean) {
        pauseView.visibility =
            if (!isCameraOn) View.VISIBLE else View.GONE
    }

    fun setOnMoreItemListener(onItemClick: () -> Unit) {
        labelView.setOnItemMoreListener {
            onItemClick.invoke()
        }
    }

    /**
     * The badge comes from a fixed order of checks. A counselor always gets EXPERT. The current
     * user gets BLOCK if disableCounselingYn is set and ME otherwise. Another user with
     * disableCounselingYn shows BLOCK only when the logged-in user is an expert, and NONE
     * otherwise.
     */
    fun setUserInfo(userInfo: GroupClassUserInfo, isLoginUserExpert: Boolean) {
        // The private-mode call here always passes isEntry as false, while the setUsername call
        // below derives it from layoutType.
        setPrivateMode(
            userInfo.isPrivateMode,
            userInfo.profileImageUrl,
            userInfo.id,
            false,
            userInfo.isCounselor
        )
        userBadgeType = if (userInfo.isCounselor) {
            UserBadgeType.EXPERT
        } else {
            if (userInfo.isMe) {
                if (userInfo.disableCounselingYn) {
                    UserBadgeType.BLOCK
                } else {
                    UserBadgeType.ME
                }
            } else {
                if (userInfo.disableCounselingYn) {
                    // to expert
                    if (isLoginUserExpert) {
                        UserBadgeType.BLOCK
                    } else {
                        UserBadgeType.NONE
                    }
                } else {
                    UserBadgeType.NONE
                }
            }
        }
        username = userInfo.name

        // Reads the current layoutType, so layoutType has to be set before this call for the
        // placeholder to use the right layout.
        pauseView.layoutType = layoutType
        pauseView.setUsername(userInfo.name, userInfo.id, layoutType == LayoutType.ENTRY)
        isCameraEnabled = userInfo.isCameraEnabled
        isScreenShareEnabled = userInfo.isScreenSharedEnabled
        setViewMode(userInfo.isCameraEnabled, userInfo.isScreenSharedEnabled)
        labelView.setMoreBtnSetVisibility(isLoginUserExpert, userInfo.isCounselor)
        setScreenShareMark(userInfo.isScreenSharedEnabled)
    }

    fun setUserNamePrivate(name: String, id: String, isEntry: Boolean) {
        pauseView.setUsername(name, id, isEntry = isEntry)
    }

    /**
     * Speaking requires both volume > 0 and an enabled mic. For example, volume 5 with the mic off
     * gives DISABLED, and volume 0 with the mic on gives ENABLED.
     */
    fun setUserVolume(volume: Int, micEnabled: Boolean, isSelected: Boolean) {
        setBorder(
            when {
                volume > 0 && micEnabled -> MicIconType.SPEAKING
                micEnabled -> MicIconType.ENABLED
                !micEnabled -> MicIconType.DISABLED
                else -> MicIconType.DISABLED

            },
            isSelected
        )
    }

    fun setPrivateMode(isPrivate: Boolean, url: String?, id: String, isEntry: Boolean, isExpert: Boolean) {
        pauseView.setPrivateMode(isPrivate, url, id, isEntry, isExpert)
    }

    /**
     * Screen share takes precedence over the camera. With both on, only shareScreenView is
     * visible. With share off, the camera flag chooses between the video and the placeholder.
     */
    fun setViewMode(isCameraOn: Boolean, isScreenShareOn: Boolean) {
        isCameraEnabled = isCameraOn
        isScreenShareEnabled = isScreenShareOn
        if (isScreenShareOn) {
            pauseView.visibility = View.GONE
            videoView.visibility = View.GONE
            shareScreenView.visibility = View.VISIBLE
        } else {
            pauseView.visibility =
                if (!isCameraOn) View.VISIBLE else View.GONE
            videoView.visibility =
                if (!isCameraOn) View.GONE else View.VISIBLE
            shareScreenView.visibility = View.GONE
        }
    }

    /**
     * Returns false when no source was set through useVideoSource.
     */
    fun userDeviceRotation(): Boolean {
        return videoSource?.isRxEnabled() ?: false
    }

    var isPipViewType: Boolean = false
        set(value) {
            field = value
            updateLabelViewVisible()
        }

    /**
     * In EXPANDED and ONE2ONE layouts both views fit inside the tile. In every other layout the
     * camera video is cropped to fill the tile, while screen share still fits.
     */
    var layoutType: LayoutType
        get() = labelView.layoutType
        set(value) {
            labelView.layoutType = value
            if (value != LayoutType.THUMBNAIL && value != LayoutType.TILE && value != LayoutType.ENTRY
                && value != LayoutType.PIP_SMALL && value != LayoutType.PIP
            ) {
                val scaleType = PlanetKitViewScaleType.FitCenter
                videoView.setScaleType(scaleType)
                shareScreenView.setScaleType(scaleType)
            } else {
                shareScreenView.setScaleType(PlanetKitViewScaleType.FitCenter)
                videoView.setScaleType(PlanetKitViewScaleType.CenterCrop)
            }
        }

    fun cameraOnOff(isCameraOn: Boolean, isConnected: Boolean) {
        if (!isCameraOn && !isConnected) {
            // Blur is applied only when the camera is off and the user is not connected. Any other
            // combination removes it.
            videoView.setBlurFactor(10)
        } else {
            videoView.setBlurFactor(0)
        }
    }

    fun setOnFrameResolutionChangeListener(onResolutionChangeListener: (rotation: PlanetKitVideoRotation, newWidth: Int, newHeight: Int) -> Unit) {
        // Only the new rotation and size reach the callback. The old size is only logged.
        shareScreenView.setOnFrameResolutionChangeListener { oldWidth, oldHeight, _, newWidth, newHeight, newRotation ->
            Logger.i(
                "KinCall",
                "ShareFullScreenFragment $newWidth :::  $newHeight  ===== oldWidth : $oldWidth ,,,, oldHeight: $oldHeight "
            )
            onResolutionChangeListener.invoke(newRotation, newWidth, newHeight)
        }
    }

    /**
     * Updated by setViewMode and setUserInfo, but not by setVideo.
     */
    var isCameraEnabled = true

    var isScreenShareEnabled = false

    /**
     * Reading returns the conference's instanceId, not the assigned value. Any non-null value
     * binds the conference from PlanetKit.getConference(), and null unbinds it.
     */
    var sid: Int?
        get() = conference?.instanceId
        set(value) {
            conference = if (value != null) {
                PlanetKit.getConference()
            } else {
                null
            }
        }

    /**
     * The value is stored only in labelView. This property holds no state of its own.
     */
    var userBadgeType: UserBadgeType
        get() = labelView.userBadgeType
        set(value) {
            labelView.userBadgeType = value
        }

    var username: String
        get() = labelView.username
        set(value) {
            labelView.username = value
        }
}
