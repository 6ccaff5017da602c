/*
 * Models the commands sent in a group call, each carrying a type string and a targetId. Default
 * takes its type as given, while every other subclass derives its type from a single isAllowed
 * flag, choosing between two fixed strings. Each instance is stamped with createdAt when it is
 * constructed.
 */
package com.nhn.android.kin.call.presentation.group

sealed class Command : ShortData() {
    /**
     * Declared in the body rather than the constructor, so the data classes' equals, hashCode and
     * toString ignore it, and copy() stamps a new time.
     */
    override val createdAt: Long = System.currentTimeMillis()

    abstract override val type: String
    abstract val targetId: String

    /**
     * Accepts any type string unchanged, so nothing checks it against the fixed strings used by
     * the other subclasses.
     */
    data class Default(
        override val type: String,
        override val targetId: String,
    ) : Command()

    data class ClassCancelState(
        val isAllowed: Boolean,
        override val targetId: String
    ) : Command() {
        /**
         * For example, ClassCancelState(true, id) has type "class_cancel" and
         * ClassCancelState(false, id) has "class_close"; copy(isAllowed = false) recomputes the
         * type.
         */
        override val type: String = if (isAllowed) "class_cancel" else "class_close"
    }

    data class ClassParticipateState(
        val isAllowed: Boolean,
        override val targetId: String
    ) : Command() {
        override val type: String = if (isAllowed) "class_disallowed" else "class_allowed"
    }

    data class ClassStartState(
        val isAllowed: Boolean,
        override val targetId: String
    ) : Command() {
        override val type: String = if (isAllowed) "class_start" else "class_finish"
    }

    data class ChatState(
        val isAllowed: Boolean,
        override val targetId: String
    ) : Command() {
        override val type: String = if (isAllowed) "chat_allowed_all" else "chat_disallowed_all"
    }

    data class MicState(
        val isAllowed: Boolean,
        override val targetId: String
    ) : Command() {
        override val type: String = if (isAllowed) "request_mic_on" else "mic_disallowed"
    }

    data class VideoState(
        val isAllowed: Boolean,
        override val targetId: String
    ) : Command() {
        override val type: String = if (isAllowed) "request_video_on" else "video_disallowed"
    }

    data class ScreenShareState(
        val isAllowed: Boolean,
        override val targetId: String
    ) : Command() {
        override val type: String = if (isAllowed) "screen_share_started" else "stop_screen_share"
    }

    /**
     * The *AllState subclasses still require a targetId, although their type strings end in
     * "_all".
     */
    data class MicAllState(
        val isAllowed: Boolean,
        override val targetId: String
    ) : Command() {
        override val type: String = if (isAllowed) "mic_allowed_all" else "mic_disallowed_all"
    }

    data class VideoAllState(
        val isAllowed: Boolean,
        override val targetId: String
    ) : Command() {
        override val type: String = if (isAllowed) "video_allowed_all" else "video_disallowed_all"
    }

    data class ScreenShareAllState(
        val isAllowed: Boolean,
        override val targetId: String
    ) : Command() {
        override val type: String = if (isAllowed) "screen_share_allowed_all" else "screen_share_disallowed_all"
    }
}
