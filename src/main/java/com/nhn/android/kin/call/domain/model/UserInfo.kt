/*
 * Shared identity of participant models. Each subclass supplies every field.
 */
package com.nhn.android.kin.call.domain.model

abstract class UserInfo {
    abstract val id: String
    abstract val name: String
    abstract val profileImageUrl: String?
    abstract val counselingId: Long
    abstract val isCounselor: Boolean
    abstract val isMe: Boolean
}
