package com.nhn.android.kin.call.data.gateway

import Hc.b_2
import android.Manifest
import android.content.Context
import android.os.Build
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.audio.AudioDefaultAttributes
import com.nhn.android.kin.call.connection.Flows
import com.nhn.android.kin.call.domain.gateway.GroupClassConnectionManager
import com.nhn.android.kin.call.domain.gateway.GroupClassRepository
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.presentation.group.ChatMessage
import com.nhn.android.kin.call.presentation.group.ChatRepository
import com.nhn.android.kin.call.presentation.group.Command
import com.nhn.android.kin.call.presentation.group.CommandRepository
import com.nhn.android.kin.call.presentation.group.CommandType
import com.nhn.android.kin.call.ui.group.GroupClassActivity
import com.nhn.android.kin.call.ui.permission.PermissionRequest
import com.nhn.android.kin.call.ui.permission.RequestPermissionResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject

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

    // Keeps the application context so that no Activity is retained by this long-lived object.
    private val context = context.applicationContext

    override fun enterGroupClass(roomId: Long)
    {
        GroupClassActivity.start(context, roomId)
    }

    // Returns null when no flow has been registered for sid.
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
        // Resumes exactly once: with roomId as an Int when permissions are granted, or with null
        // when they are denied. toInt() keeps only the low 32 bits of the Long.
        return suspendCoroutine { continuation ->
            val userIdNo = authSource.userIdNo!!
            var conference: b_2? = null

            requestPermissions(
                onGranted = {
                    conference = PlanetKit.getConference()
                    setMicEnabled(roomId.toInt(), userIdNo, isMicEnabled)
                    continuation.resume(roomId.toInt())
                },
                onDenied = {
                    continuation.resume(null)
                }
            )
        }
    }

    // The repository call runs on the IO dispatcher, off the caller's thread.
    suspend fun getGroupClassUserList(roomId: Long): LinkedHashMap<String, GroupClassUserInfo> = withContext (Dispatchers.IO){
        groupClassRepository.getUserListInfo(roomId)
    }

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
        // Does nothing when no volume flow is registered for this sid.
        Flows.groupClassVolumeStateFlows[sid] ?: return

        PlanetKit.getConference()
    }

    override suspend fun leaveGroupClass(sid: Int) {
        // The departure chat message is sent before the leave call. It throws if username is null.
        chatRepository.send(sid, ChatMessage.MemberConnection(
                userId = authSource.username!!,
                isConnected = false
            )
        )
        PlanetKit.getConference()?.B()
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
        // Blocks the calling thread until the IO-dispatched user list fetch returns.
        runBlocking {
            val result = getGroupClassUserList(roomId)
            val filteredMap = LinkedHashMap<String, GroupClassUserInfo>()
            // Only the first member whose id matches is used. With no match, the state flow is
            // left untouched.
            result.forEach { (k, v) -> if (v.id == targetId) filteredMap.put(k, v) }
            val classBlockUser = filteredMap.values.firstOrNull()
            if (classBlockUser == null) return@runBlocking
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
        // Silently does nothing without a logged-in user id. The helper also does nothing without
        // a flow for sid.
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
        val command = when (type)
        {
            CommandType.MIC_STATE -> Command.MicState(off, targetId)
            CommandType.VIDEO_STATE -> Command.VideoState(off, targetId)
            // Screen share carries the sender's nickname where the other commands carry targetId.
            CommandType.SHARE_STATE -> Command.ScreenShareState(off, myNickname)
            CommandType.CLASS_PARTICIPATE_STATE -> Command.ClassParticipateState(off, targetId)
            else -> Command.MicState(off, targetId)
        }
        commandRepository.setTargetCommand(sid, targetId, command)
    }

    override suspend fun setCommand(
        sid: Int,
        targetId: String,
        type: CommandType,
        off: Boolean,
    )
    {
        val command = when (type)
        {
                CommandType.VIDEO_STATE_ALL -> Command.VideoAllState(off, targetId)
                CommandType.MIC_STATE_ALL -> Command.MicAllState(off, targetId)
                CommandType.CHAT_STATE_ALL -> Command.ChatState(off, targetId)
                CommandType.SHARE_STATE_ALL -> Command.ScreenShareAllState(off, targetId)
                // Start/finish and cancel/close each reuse one command with a fixed flag. The off
                // argument is ignored for these four types.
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
        flow.updateMembers { members ->
            val selectedUser = members.values.firstOrNull { it.isSelected }
            members.mapValuesTo(LinkedHashMap()) { (_, user) ->
                user.copy(
                    isSelected = when {
                        user.id == userId -> selectedUser?.isSelected != true
                        user.isSelected -> false
                        else -> user.isSelected
                    }
                )
            }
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

    private fun requestPermissions(
        onGranted: (RequestPermissionResult.Granted) -> Unit,
        onDenied: (RequestPermissionResult.Denied) -> Unit,
    ) {
        val permissions = CallMediaType.VIDEO.requiredPermissions.toMutableList()
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31). Earlier
        // versions do not get it added.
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

    fun setScreenShareEnabled(sid: Int, userId: String, isEnabled: Boolean) {
        if(isEnabled) {
            val flow = Flows.groupClassStateFlows[sid] ?: return
            // Starting a screen share also switches that member's video off. Stopping one leaves
            // video as it is.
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

    fun updateUsersMicOrCamera(sid: Int, userList: LinkedHashMap<String, GroupClassUserInfo>) {
        val flow = Flows.groupClassStateFlows[sid] ?: return
        flow.updateMembersAll(userList)
    }

    fun toPlanetKitParam(
        roomId: Long,
    ): String {
        // For room 42 this produces {"counselingRoomId":42}.
        return JSONObject().apply {
            put("counselingRoomId", roomId)
        }.toString()
    }
}
