/*
 * Bridges group-class screens to a conference SDK and to shared state flows looked up by a session
 * id. The manager asks for media permissions before joining, sends moderator commands and chat
 * notices through repositories, and rewrites member info inside the Connected state held in Flows.
 * Top-level extensions turn conference peers and users into GroupClassUserInfo entries, apply
 * peer-list changes, wrap the SDK listener as plain lambdas, and rewrite member and volume maps.
 * Member and volume writes go through whenConnected or whenVoiceOn, so they do nothing unless that
 * flow is in the matching state. Member maps, but not volume maps, are re-sorted by name and then
 * by sort number on each update.
 */
package com.nhn.android.kin.call.data.gateway

import android.Manifest
import android.content.Context
import android.os.Build
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.audio.AudioDefaultAttributes
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions
import com.linecorp.planetkit.ConferenceStartResult
import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.linecorp.planetkit.session.PlanetKitShortData
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.conference.PlanetKitConferenceParam
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeerVideoStatus
import com.linecorp.planetkit.video.PlanetKitScreenShareState
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.connection.Flows
import com.nhn.android.kin.call.domain.gateway.GroupClassConnectionManager
import com.nhn.android.kin.call.domain.gateway.GroupClassRepository
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.domain.model.VolumeData
import com.nhn.android.kin.call.presentation.group.ChatMessage
import com.nhn.android.kin.call.presentation.group.ChatRepository
import com.nhn.android.kin.call.presentation.group.Command
import com.nhn.android.kin.call.presentation.group.CommandRepository
import com.nhn.android.kin.call.presentation.group.CommandType
import com.nhn.android.kin.call.ui.group.GroupClassActivity
import com.nhn.android.kin.call.ui.permission.PermissionRequest
import com.nhn.android.kin.call.ui.permission.RequestPermissionResult
import conference.ConferenceListener
import conference.ConferenceSession
import conference.ConferenceVideoUpdateParam
import conference.PeerListUpdatedParam
import conference.PeerUpdateParam
import kotlin.jvm.internal.Ref
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import disconnect.DisconnectReason2

internal class GroupClassConnectionManagerImpl(
    context: Context,
    val slaKey: String,
    val authSource: AuthSource,
    private val chatRepository: ChatRepository,
    private val commandRepository: CommandRepository,
    private val groupClassRepository: GroupClassRepository,
): GroupClassConnectionManager
{

    companion object
    {
        private const val SERVICE_ID = "kin-counseling"
        private const val COUNSELING_ROOM_ID = "counselingRoomId"
    }

    // Only the application context is kept, so an Activity passed in is not retained by this
    // manager.
    private val context = context.applicationContext

    override fun enterGroupClass(roomId: Long)
    {
        GroupClassActivity.start(context, roomId)
    }

    // Returns null when no state flow is registered in Flows for this session id.
    override fun getStateFlow(sid: Int): StateFlow<GroupClassConnectionState>?
    {
        return Flows.groupClassStateFlows[sid]
    }

    override fun getVolumeStateFlow(sid: Int): StateFlow<GroupClassMemberVolumeState>?
    {
        return Flows.groupClassVolumeStateFlows[sid]
    }

    override suspend fun joinGroupClass(roomId: Long, isMicEnabled: Boolean, isCameraEnabled: Boolean): Int?
    {
        // Resumes exactly once: with the conference's instance id once it is joined, or with
        // PermissionDenied when permissions are denied.
        return suspendCoroutine<Int> { continuation ->
            val userIdNo = authSource.userIdNo!!
            // Empty mutable holder, shared with the granted handler, for the conference session
            // once it exists.
            val conference = Ref.ObjectRef<ConferenceSession?>()

            // The user id is read with !!, so it must already be set before this suspend call
            // runs.
            requestPermissions(
                onGranted = JoinGroupClassOnGranted(userIdNo, roomId, this, conference, continuation, isMicEnabled),
                onDenied = JoinGroupClassOnDenied(continuation),
            )
        }
    }

    // The repository lookup runs on the IO dispatcher, so a caller on the main thread only
    // suspends.
    suspend fun getGroupClassUserList(roomId: Long): LinkedHashMap<String, GroupClassUserInfo> = withContext (Dispatchers.IO){
        groupClassRepository.getUserListInfo(roomId)
    }

    // Worked example: A (student, sharing), B (counselor), C (student) becomes B, A, C after the
    // first pass and A, B, C after the second, so a sharing student ends up ahead of a non-sharing
    // counselor.
    fun sortingUser(
        userMap: LinkedHashMap<String, GroupClassUserInfo>,
    ): LinkedHashMap<String, GroupClassUserInfo> {
        // First pass puts counselors first. sortedBy is stable, so the rest keep the input
        // map's insertion order, and the LinkedHashMap keeps the sorted order.
        val localUserList =
            LinkedHashMap<String, GroupClassUserInfo>(
                userMap
                    .toList()
                    .sortedBy { (_, v) ->
                        if (v.isCounselor) 0 else 1
                    }
                    .toMap()
            )

        // This second sort is stable, so the counselor-first order from the first pass survives
        // inside each bucket: sharing users come first.
        return LinkedHashMap<String, GroupClassUserInfo>(
            localUserList
                .toList()
                .sortedBy { (_, v) ->

                    when {
                        v.isScreenSharedEnabled -> 1

                        else -> 2
                    }
                }
                .toMap()
        )
    }

    var memberVolumeChangedPrev: List<AudioDefaultAttributes>? = null

    override fun checkUserVolumes(sid: Int) {
        Flows.groupClassVolumeStateFlows[sid] ?: return

        PlanetKit.getConference()
    }

    // The disconnect notice goes out through chat before the conference is left; username must be
    // non-null, and if no conference exists the leave call is skipped.
    override suspend fun leaveGroupClass(sid: Int) {
        chatRepository.send(sid, ChatMessage.MemberConnection(
                userId = authSource.username!!,
                isConnected = false
            )
        )
        PlanetKit.getConference()?.leaveConference()
    }

    override fun setBlockUserUpdate(
        sid: Int,
        targetId: String,
        roomId: Long,
    )
    {
        updateClassBlockUser(sid, targetId, roomId)
    }

    private fun updateClassBlockUser(
        sid: Int,
        targetId: String,
        roomId: Long,
    )
    {
        // Blocks the calling thread until the IO fetch of the user list returns.
        runBlocking {
            val result = getGroupClassUserList(roomId)
            val filteredMap = LinkedHashMap<String, GroupClassUserInfo>()
            // Matches on the info's id field, not on the map key, so entries are found even if the
            // keys differ from the ids.
            result.forEach { (k, v) -> if (v.id == targetId) filteredMap.put(k, v) }
            val classBlockUser = filteredMap.values.firstOrNull()
            // If the target is not in the fetched list, the state flow is left untouched.
            if (classBlockUser == null) return@runBlocking
            // Copies only the server's disableCounselingYn value onto the member; it applies only
            // while the flow is Connected.
            Flows.groupClassStateFlows[sid]?.updateMember(targetId) {
                it.copy(disableCounselingYn = classBlockUser.disableCounselingYn)
            }
        }
    }

    override fun setClassBlocked(
        sid: Int,
        isEnabled : Boolean,
    )
    {
        // Does nothing when no local user id is known.
        val userId = authSource.userIdNo ?: return
        setUserClassBlocked(sid, userId, isEnabled)
    }

    private fun setUserClassBlocked(sid: Int, userId: String, isEnabled: Boolean) {
        val flow = Flows.groupClassStateFlows[sid] ?: return
        flow.updateMember(userId) { it.copy(disableCounselingYn = isEnabled) }
    }

    override fun setMyMicEnabled(sid: Int, isEnabled: Boolean) {
        val userId = authSource.userIdNo ?: return
        setMicEnabled(sid, userId, isEnabled)
    }

    override suspend fun setTargetUserCommand(
        sid: Int,
        targetId: String,
        myNickname: String,
        type: CommandType,
        off: Boolean,
    )
    {
        // Per-user command. SHARE_STATE carries myNickname instead of targetId, and any type not
        // listed falls back to a mic command.
        val command = when (type)
        {
            CommandType.MIC_STATE -> Command.MicState(off, targetId)
            CommandType.VIDEO_STATE -> Command.VideoState(off, targetId)
            CommandType.SHARE_STATE -> Command.ScreenShareState(off, myNickname)
            CommandType.CLASS_PARTICIPATE_STATE -> Command.ClassParticipateState(off, targetId)
            else -> Command.MicState(off, targetId)
        }
        // The target id is passed again here, so the repository can address the command to that
        // user.
        commandRepository.setTargetCommand(sid, targetId, command)
    }

    override suspend fun setCommand(
        sid: Int,
        targetId: String,
        type: CommandType,
        off: Boolean,
    )
    {
        // Room-wide command. The class start/finish and cancel/close pairs each map to one command
        // type, with a fixed true or false that ignores off.
        val command = when (type)
        {
                CommandType.VIDEO_STATE_ALL -> Command.VideoAllState(off, targetId)
                CommandType.MIC_STATE_ALL -> Command.MicAllState(off, targetId)
                CommandType.CHAT_STATE_ALL -> Command.ChatState(off, targetId)
                CommandType.SHARE_STATE_ALL -> Command.ScreenShareAllState(off, targetId)
                CommandType.CLASS_START -> Command.ClassStartState(true,targetId)
                CommandType.CLASS_FINISH -> Command.ClassStartState(false,targetId)
                CommandType.CLASS_CANCEL -> Command.ClassCancelState(true,targetId)
                CommandType.CLASS_CLOSE -> Command.ClassCancelState(false,targetId)
                else -> Command.MicAllState(off, targetId)
        }
        commandRepository.setCommand(sid, command)
    }

    override fun selectUser(sid: Int, userId: String)
    {
        val flow = Flows.groupClassStateFlows[sid] ?: return
        // The current selection is read before the update, so the toggle decision uses the state
        // from before this call.
        val selectedUser = (flow.value as? GroupClassConnectionState.Connected)?.members?.values?.firstOrNull { it.isSelected }
        flow.updateMembers { user ->
                user.copy(
                    isSelected = when {
                        // Toggle: if A is selected, selectUser(A) clears it; if B is selected,
                        // selectUser(A) selects A, and the next branch clears B. At most one
                        // member stays selected.
                        user.id == userId -> selectedUser?.id != userId
                        user.isSelected -> false
                        else -> user.isSelected
                    }
                )
            }
    }

    override fun setMyCameraEnabled(sid: Int, isEnabled: Boolean) {
        val userId = authSource.userIdNo ?: return
        setCameraEnabled(sid, userId, isEnabled)
    }

    override fun setMyScreenShareEnabled(sid: Int, isEnabled: Boolean) {
        val userId = authSource.userIdNo ?: return
        setScreenShareEnabled(sid, userId, isEnabled)
    }

    // Asks for the permissions the video media type needs, and dispatches the result to exactly
    // one of the two callbacks.
    private fun requestPermissions(
        onGranted: (RequestPermissionResult.Granted) -> Unit,
        onDenied: (RequestPermissionResult.Denied) -> Unit,
    ) {
        val permissions = CallMediaType.VIDEO.requiredPermissions.toMutableList()
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31), so it is
        // requested only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }

        PermissionRequest.requestPermissions(context, permissions.toTypedArray()) { result ->
            when (result) {
                is RequestPermissionResult.Granted -> onGranted(result)
                is RequestPermissionResult.Denied -> onDenied(result)
            }
        }
    }

    private fun setCameraEnabled(sid: Int, userId: String, isEnabled: Boolean) {
        val flow = Flows.groupClassStateFlows[sid] ?: return
        flow.updateMember(userId) { it.copy(isCameraEnabled = isEnabled) }
    }

    // Turning screen sharing on also marks the camera off; turning it off leaves the camera flag
    // as it was.
    fun setScreenShareEnabled(sid: Int, userId: String, isEnabled: Boolean) {
        if(isEnabled) {
            val flow = Flows.groupClassStateFlows[sid] ?: return
            flow.updateMember(userId) { it.copy(isScreenSharedEnabled = isEnabled, isCameraEnabled = false) }
        }
        else{
            val flow = Flows.groupClassStateFlows[sid] ?: return
            flow.updateMember(userId) { it.copy(isScreenSharedEnabled = isEnabled) }
        }
    }

    private fun setMicEnabled(sid: Int, userId: String, isEnabled: Boolean) {
        val flow = Flows.groupClassStateFlows[sid] ?: return
        flow.updateMember(userId) { it.copy(isMicEnabled = isEnabled) }
    }

    // Replaces the whole member map with userList, re-sorted; it does not merge with the current
    // members.
    fun updateUsersMicOrCamera(sid: Int, userList: LinkedHashMap<String, GroupClassUserInfo>) {
        val flow = Flows.groupClassStateFlows[sid] ?: return
        flow.updateMembersAll(userList)
    }

    // For roomId 42 this returns {"counselingRoomId":42}.
    fun toPlanetKitParam(
        roomId: Long,
    ): String {
        return JSONObject().apply {
            put("counselingRoomId", roomId)
        }.toString()
    }
}

/**
 * Keeps the previous order, drops removed peers by user id, then appends added peers. An added
 * peer whose id already exists is overwritten with default info (mic on, camera on).
 */
fun PeerUpdateParam.applyTo(prevMembers: LinkedHashMap<String, GroupClassUserInfo>): LinkedHashMap<String, GroupClassUserInfo> {
    val curMembers = LinkedHashMap(prevMembers)
    val removeUserIds = removedPeers.toUserInfoMap().keys
    removeUserIds.forEach { userId -> curMembers.remove(userId) }
    curMembers.putAll(addedPeers.toUserInfoMap())
    return curMembers
}

/**
 * Holds only the local user: mic enabled is the inverse of isMicMuted, and camera follows whether
 * the media type is video.
 */
val ConferenceSession.userMap: LinkedHashMap<String, GroupClassUserInfo>
    get() {
        val curMembers = LinkedHashMap<String, GroupClassUserInfo>()
        curMembers[me.userId] = me.toUserInfo(mediaType, !isMicMuted)
        return curMembers
    }

/**
 * Wraps the SDK listener as lambdas and returns the SDK's start result unchanged.
 */
fun PlanetKit.joinConference(
    param: PlanetKitConferenceParam,
    onJoined: (ConferenceSession) -> Unit,
    onPeerUpdated: (List<PlanetKitConferencePeer>, List<PlanetKitConferencePeer>) -> Unit,
    onLeft: (ConferenceSession, PlanetKitDisconnectReason) -> Unit,
    onScreenShareUpdated: (PlanetKitUser, Boolean) -> Unit,
    onPeerMicEnableChanged: (Int, List<PlanetKitConferencePeer>, Boolean) -> Unit,
    onPeersVideoUpdated: (Int, List<PlanetKitConferencePeerVideoStatus>) -> Unit,
    onShortDataReceived: (ConferenceSession, PlanetKitUser, PlanetKitShortData) -> Unit,
    onPeersAudioDescriptionUpdated: (ConferenceSession, PlanetKitAudioDescriptions) -> Unit,
): ConferenceStartResult =
    joinConference(param, object : ConferenceListener {

            override fun onConnected(conference: ConferenceSession) = onJoined(conference)

            // Passes on just the reason taken from the wrapped disconnect parameter.
            override fun onDisconnected(
                conference: ConferenceSession,
                param: DisconnectReason2,
            ) = onLeft(conference, param.reason)

            override fun onPeerListUpdated(param: PeerListUpdatedParam) =
                onPeerUpdated(param.addedPeers, param.removedPeers)

            // Muted and unmuted events share one callback, told apart by the boolean: false here,
            // true in the next override.
            override fun onPeersMicMuted(
                conference: ConferenceSession,
                peers: List<PlanetKitConferencePeer>,
            ) {
                onPeerMicEnableChanged(conference.instanceId, peers, false)
            }

            override fun onPeersMicUnMuted(
                conference: ConferenceSession,
                peers: List<PlanetKitConferencePeer>,
            ) {
                onPeerMicEnableChanged(conference.instanceId, peers, true)
            }

            override fun onPeersVideoUpdated(
                conference: ConferenceSession,
                param: ConferenceVideoUpdateParam,
            ) {
                onPeersVideoUpdated(conference.instanceId, param.videoUpdated)
            }

            // Any state other than ENABLED is passed on as false; the subgroup name is dropped.
            override fun onScreenShareUpdated(
                peer: PlanetKitConferencePeer,
                subgroupName: String?,
                screenShareState: PlanetKitScreenShareState,
            ) {
                onScreenShareUpdated(
                    peer.user,
                    screenShareState == PlanetKitScreenShareState.ENABLED
                )
            }

            override fun onShortDataReceived(
                conference: ConferenceSession,
                sender: PlanetKitUser,
                shortData: PlanetKitShortData,
            ) {
                onShortDataReceived(conference, sender, shortData)
            }

            override fun onPeersAudioDescriptionUpdated(
                conference: ConferenceSession,
                peersAudioDescription: PlanetKitAudioDescriptions,
            ) {
                onPeersAudioDescriptionUpdated(conference, peersAudioDescription)
            }

        }
    )

/**
 * Entries are keyed by user.id in the input's value order; two infos with the same id collapse to
 * the later one. Volume fields keep VolumeData's own defaults.
 */
fun joinVolumeMember(planetKitUserList: LinkedHashMap<String, GroupClassUserInfo>): LinkedHashMap<String, VolumeData> {
    val result: LinkedHashMap<String, VolumeData> = LinkedHashMap()
    result.clear()

    for (user in planetKitUserList.values) {
        result[user.id] = VolumeData(
            user.id,
            user.isCounselor,
            user.isMe,
            user.counselingId,
            user.name,
            user.profileImageUrl
        )
    }
    return result
}

/**
 * Peer entries always start with mic and camera enabled.
 */
fun PlanetKitConferencePeer.toUserInfo(): GroupClassUserInfo = user.toUserInfoAlwaysCameraUse()

/**
 * Builds placeholder info: not a counselor, counselingId 0, name set to the user id, and an empty
 * image URL. sortNum is 1 for the local user and 2 for anyone else.
 */
fun PlanetKitUser.toUserInfoAlwaysCameraUse(
    isMicEnabled: Boolean = true,
    isScreenSharedEnabled: Boolean = false,
): GroupClassUserInfo {
    val isMe = userId == KinCall.configurations.authSource.userIdNo
    return GroupClassUserInfo(
        userId,
        false,
        isMe,
        0L,
        userId,
        "",
        isMicEnabled,
        true,
        isScreenSharedEnabled,
        sortNum = if (isMe) 1 else 2,
    )
}

/**
 * Keyed by peer user id and pre-sized to the list length; on duplicate ids the last peer wins.
 */
fun List<PlanetKitConferencePeer>.toUserInfoMap(): LinkedHashMap<String, GroupClassUserInfo> {
    val result = LinkedHashMap<String, GroupClassUserInfo>(size)
    for (peer in this) {
        result[peer.userId] = peer.toUserInfo()
    }
    return result
}

fun MutableStateFlow<GroupClassConnectionState>.updateMember(
    userId: String,
    update: (GroupClassUserInfo) -> GroupClassUserInfo,
) {
    updateMembers(listOf(userId), update)
}

/**
 * A null userIds list means every member is updated.
 */
fun MutableStateFlow<GroupClassConnectionState>.updateMembers(
    userIds: List<String>? = null,
    update: (GroupClassUserInfo) -> GroupClassUserInfo,
) {
    whenConnected {
        value = it.updateMembers(userIds, update)
    }
}

fun MutableStateFlow<GroupClassConnectionState>.updateMembersAll(
    userList: LinkedHashMap<String, GroupClassUserInfo>? = null,
) {
    whenConnected {
        value = it.updateMembersAll(userList)
    }
}

/**
 * Applies only while the volume flow is VoiceListening; other states are ignored.
 */
fun MutableStateFlow<GroupClassMemberVolumeState>.updateVolumes(
    userIds: List<String>? = null,
    update: (VolumeData) -> VolumeData,
) {
    whenVoiceOn {
        value = it.updateVolumes(userIds, update)
    }
}

/**
 * Reads the value once and passes that snapshot to the block only if it is Connected.
 */
fun StateFlow<GroupClassConnectionState>.whenConnected(block: (GroupClassConnectionState.Connected) -> Unit) {
    val state = value
    if (state is GroupClassConnectionState.Connected) {
        block(state)
    }
}

fun StateFlow<GroupClassMemberVolumeState>.whenVoiceOn(block: (GroupClassMemberVolumeState.VoiceListening) -> Unit) {
    val state = value
    if (state is GroupClassMemberVolumeState.VoiceListening) {
        block(state)
    }
}

fun PlanetKitUser.toUserInfo(
    mediaType: PlanetKitMediaType,
    isMicEnabled: Boolean = true,
    isScreenSharedEnabled: Boolean = false,
): GroupClassUserInfo {
    val isMe = userId == KinCall.configurations.authSource.userIdNo
    return GroupClassUserInfo(
        userId,
        false,
        isMe,
        0L,
        userId,
        "",
        isMicEnabled,
        mediaType.isVideo(),
        isScreenSharedEnabled,
        sortNum = if (isMe) 1 else 2,
    )
}

/**
 * Unknown ids are skipped by mapNotNull. Example with name/sortNum b/1, c/2, a/2: the name pass
 * gives a, b, c, and the stable sortNum pass gives b, a, c.
 */
fun GroupClassConnectionState.Connected.updateMembers(
    userIds: List<String>? = null,
    update: (GroupClassUserInfo) -> GroupClassUserInfo,
): GroupClassConnectionState.Connected {
    val curMembers = LinkedHashMap(members)
    val targets = userIds?.mapNotNull { members[it] } ?: members.values.toList()
    targets.forEach { curMembers[it.id] = update(it) }
    // Sort by name first, then (stably) by sort number
    val sortedByName = LinkedHashMap(curMembers.toList().sortedBy { (_, info) -> info.name }.toMap())
    return copy(
        members = LinkedHashMap(sortedByName.toList().sortedBy { (_, info) -> info.sortNum }.toMap())
    )
}

/**
 * Uses the same two-pass sort as updateMembers, but on the supplied list only; members not in
 * userList are dropped.
 */
fun GroupClassConnectionState.Connected.updateMembersAll(
    userList: LinkedHashMap<String, GroupClassUserInfo>? = null,
): GroupClassConnectionState.Connected {
    val sortedByName = userList?.toList()?.sortedBy { (_, info) -> info.name }?.toMap()
    val sortedBySortNum = LinkedHashMap(sortedByName).toList().sortedBy { (_, info) -> info.sortNum }.toMap()
    return copy(members = LinkedHashMap(sortedBySortNum))
}

/**
 * Unknown ids are skipped. Updated entries stay where they were because the volume map is not
 * re-sorted, and the new map becomes copy's first parameter.
 */
fun GroupClassMemberVolumeState.VoiceListening.updateVolumes(
    userIds: List<String>? = null,
    update: (VolumeData) -> VolumeData,
): GroupClassMemberVolumeState.VoiceListening {
    val curVoiceMembers = LinkedHashMap(voiceMembers)
    val targets = userIds?.mapNotNull { voiceMembers[it] } ?: voiceMembers.values.toList()
    targets.forEach { curVoiceMembers[it.id] = update(it) }
    return copy(curVoiceMembers)
}

// Counselor first, then the current user, then screen sharers, then everyone else
fun setSorNum(isCounselor: Boolean, isMe: Boolean, isScreenSharedEnabled: Boolean): Int =
    if (isCounselor) 0 else if (isMe) 1 else if (isScreenSharedEnabled) 2 else 3
