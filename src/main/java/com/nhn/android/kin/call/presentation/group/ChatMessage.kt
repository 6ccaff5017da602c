/*
 * Defines the ShortData kinds shown in chat, each deriving its type string from its fields.
 * createdAt defaults to the current time, except for GroupClassStatus, which must be given one.
 */
package com.nhn.android.kin.call.presentation.group

sealed class ChatMessage : ShortData() {
    abstract override val type: String
    abstract override val createdAt: Long

    data class Text(
        val userId: String,
        val message: String,
        override val createdAt: Long = System.currentTimeMillis()
    ) : ChatMessage() {
        /**
         * Declared in the body, type is left out of the data class's equals, hashCode and copy.
         */
        override val type: String = "chat"
    }


    data class MemberConnection(
        val userId: String,
        val isConnected: Boolean,
        override val createdAt: Long = System.currentTimeMillis()
    ) : ChatMessage() {
        override val type: String =
            if (isConnected) "member_connect" else "member_disconnect"
    }


    data class GroupClassStatus(
        val isStarted: Boolean,
        override val createdAt: Long
    ) : ChatMessage() {
        /**
         * No converter branch handles these ex_class strings, so received ones decode to null.
         */
        override val type: String =
            if (isStarted) "ex_class_start" else "ex_class_finish"
    }
}
