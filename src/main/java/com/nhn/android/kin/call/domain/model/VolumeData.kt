package com.nhn.android.kin.call.domain.model

/**
 * A group class member as the voice tracking sees it: who, and the latest average volume level
 * that the conference reported for them (0 until one arrives).
 */
data class VolumeData(
    override val id: String,
    override val isCounselor: Boolean,
    override val isMe: Boolean,
    override val counselingId: Long,
    override val name: String,
    override val profileImageUrl: String?,
    val averageVolumeLevel: Int = 0,
) : UserInfo()
