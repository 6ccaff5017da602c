/*
 * Models member audio state as one of four cases: idle, listening with an insertion-ordered
 * string-keyed VolumeData map, disconnected with a reason, or an error. toString prints only the
 * case's simple class name.
 */
package com.nhn.android.kin.call.domain.model

import java.util.LinkedHashMap

sealed class GroupClassMemberVolumeState {
    override fun toString() : String {
        return javaClass.simpleName
    }
    object Idle : GroupClassMemberVolumeState()
    data class VoiceListening(
        val voiceMembers : LinkedHashMap<String, VolumeData>
    ) : GroupClassMemberVolumeState()
    data class Disconnected(val reason : DisconnectReason) : GroupClassMemberVolumeState()
    data class Error(val error : Exception) : GroupClassMemberVolumeState()
}
