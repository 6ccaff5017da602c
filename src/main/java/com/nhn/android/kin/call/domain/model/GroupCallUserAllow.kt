/*
 * Pairs a group class user with whether their camera and mic are allowed.
 */
package com.nhn.android.kin.call.domain.model

data class GroupCallUserAllow(
    val groupCallUser: GroupClassUserInfo,
    val isCameraClassAllowed: Boolean,
    val isMicClassAllowed: Boolean
)
