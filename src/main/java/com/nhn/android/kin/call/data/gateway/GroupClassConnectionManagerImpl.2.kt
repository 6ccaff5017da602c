package com.nhn.android.kin.call.data.gateway

import session.DisconnectReason

import conference.ConferenceListener
import conference.ConferenceSession
import conference.ConferenceVideoUpdateParam
import conference.PeerListUpdatedParam
import conference.PeerUpdateParam

import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions
import com.linecorp.planetkit.c_2
import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.linecorp.planetkit.session.PlanetKitShortData
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.conference.PlanetKitConferenceParam
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeerVideoStatus
import com.linecorp.planetkit.video.PlanetKitScreenShareState
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.domain.model.VolumeData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Returns a new map and leaves prevMembers untouched. Removals run before additions, so a peer in
 * both lists ends up present. A re-added id keeps its old position, and new ids go to the end.
 */
fun PeerUpdateParam.applyTo(prevMembers: LinkedHashMap<String, GroupClassUserInfo>): LinkedHashMap<String, GroupClassUserInfo> {
    val curMembers = LinkedHashMap(prevMembers)
    val removeUserIds = removedPeers.toUserInfoMap().keys
    removeUserIds.forEach { userId -> curMembers.remove(userId) }
    curMembers.putAll(addedPeersList.toUserInfoMap())
    return curMembers
}

/**
 * Holds only the local user, keyed by its userId, with the video flag taken from the session's
 * media type and the mic flag from !isMicMuted.
 */
val ConferenceSession.userMap: LinkedHashMap<String, GroupClassUserInfo>
    get() {
        val curMembers = LinkedHashMap<String, GroupClassUserInfo>()
        curMembers[me.userId] = me.toUserInfo(mediaType, !isMicMuted)
        return curMembers
    }

/**
 * Wraps each ConferenceListener callback in a plain lambda. Peer lists are forwarded as (added,
 * removed), in that order.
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
): c_2 =
    t(param, object : ConferenceListener {

            override fun onConnected(conference: ConferenceSession) = onJoined(conference)

            override fun onDisconnected(
                conference: ConferenceSession,
                param: DisconnectReason,
            ) = onLeft(conference, param.reason)

            override fun onPeerListUpdated(param: PeerListUpdatedParam) =
                onPeerUpdated(param.addedPeersList, param.removedPeersList)

            override fun onPeersMicMuted(
                conference: ConferenceSession,
                peers: List<PlanetKitConferencePeer>,
            ) {
                // Mute and unmute share one callback, told apart by the Boolean: false here, true
                // in onPeersMicUnMuted.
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
                onPeersVideoUpdated(conference.instanceId, param.videoUpdatedList)
            }

            override fun onScreenShareUpdated(
                peer: PlanetKitConferencePeer,
                subgroupName: String?,
                screenShareState: PlanetKitScreenShareState,
            ) {
                // Only ENABLED counts as sharing; every other state is reported as false.
                // subgroupName is dropped.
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
 * Keyed by user.id, so entries sharing an id collapse into one. Order follows the input map.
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

fun PlanetKitConferencePeer.toUserInfo(): GroupClassUserInfo = user.toUserInfoAlwaysCameraUse()

/**
 * The video flag is always true whatever the media type. Name falls back to userId, profile image
 * to "", and counselingId to 0.
 */
fun PlanetKitUser.toUserInfoAlwaysCameraUse(
    isMicEnabled: Boolean = true,
    isScreenSharedEnabled: Boolean = false,
): GroupClassUserInfo {
    // sortNum here is 1 for the local user and 2 for everyone else. Since isCounselor is always
    // false, 0 never occurs.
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
 * A later peer with a repeated userId overwrites the earlier one but keeps the first one's
 * position.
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

fun MutableStateFlow<GroupClassConnectionState>.updateMembers(
    userIds: List<String>? = null,
    update: (GroupClassUserInfo) -> GroupClassUserInfo,
) {
    // Does nothing unless the state is Connected. userIds == null means every member.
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

fun MutableStateFlow<GroupClassMemberVolumeState>.updateVolumes(
    userIds: List<String>? = null,
    update: (VolumeData) -> VolumeData,
) {
    whenVoiceOn {
        value = it.updateVolumes(userIds, update)
    }
}

fun StateFlow<GroupClassConnectionState>.whenConnected(block: (GroupClassConnectionState.Connected) -> Unit) {
    // Reads value once so the type check and the block see the same state.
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
        mediaType.isVideo,
        isScreenSharedEnabled,
        sortNum = if (isMe) 1 else 2,
    )
}

fun GroupClassConnectionState.Connected.updateMembers(
    userIds: List<String>? = null,
    update: (GroupClassUserInfo) -> GroupClassUserInfo,
): GroupClassConnectionState.Connected {
    val curMembers = LinkedHashMap(members)
    // Ids absent from members are skipped without error. null targets every member.
    val targets = userIds?.mapNotNull { members[it] } ?: members.values.toList()
    // The result is stored under the old id, even if update returns a different id.
    targets.forEach { curMembers[it.id] = update(it) }
    // Sort by name first, then (stably) by sort number
    val sortedByName = LinkedHashMap(curMembers.toList().sortedBy { (_, info) -> info.name }.toMap())
    // sortedBy is stable, so sortNum is the primary key and name breaks ties. For example, (b,2),
    // (a,2), (z,1) ends up as z, a, b.
    return copy(
        members = LinkedHashMap(sortedByName.toList().sortedBy { (_, info) -> info.sortNum }.toMap())
    )
}

/**
 * Replaces the whole member map rather than merging, ordered the same way as updateMembers.
 */
fun GroupClassConnectionState.Connected.updateMembersAll(
    userList: LinkedHashMap<String, GroupClassUserInfo>? = null,
): GroupClassConnectionState.Connected {
    val sortedByName = userList?.toList()?.sortedBy { (_, info) -> info.name }?.toMap()
    val sortedBySortNum = LinkedHashMap(sortedByName).toList().sortedBy { (_, info) -> info.sortNum }.toMap()
    return copy(members = LinkedHashMap(sortedBySortNum))
}

fun GroupClassMemberVolumeState.VoiceListening.updateVolumes(
    userIds: List<String>? = null,
    update: (VolumeData) -> VolumeData,
): GroupClassMemberVolumeState.VoiceListening {
    // Unlike updateMembers, volume entries are not re-sorted; insertion order is kept.
    val curVoiceMembers = LinkedHashMap(voiceMembers)
    val targets = userIds?.mapNotNull { voiceMembers[it] } ?: voiceMembers.values.toList()
    targets.forEach { curVoiceMembers[it.id] = update(it) }
    return copy(curVoiceMembers)
}

// Counselor first, then the current user, then screen sharers, then everyone else
fun setSorNum(isCounselor: Boolean, isMe: Boolean, isScreenSharedEnabled: Boolean): Int =
    if (isCounselor) 0 else if (isMe) 1 else if (isScreenSharedEnabled) 2 else 3
