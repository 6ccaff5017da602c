package com.naver.prismplayer.player

import com.naver.prismplayer.R

/**
 * Maps a play-info error string to a player error code and a user-facing message resource. Entries
 * that omit the resource fall back to the default message, and some entries share a message.
 */
enum class PlayInfoError(val code: PlayerError.Code, val value: String, val errorStringRes: Int = R.string.play_info_error_default) {
    UNKNOWN_ERROR(PlayerError.Code.UNKNOWN_ERROR, "UNKNOWN_ERROR"),
    INVALID_VIDEOID(PlayerError.Code.INVALID_VIDEOID, "INVALID_VIDEOID", R.string.play_info_error_invalid_videoid),
    INVALID_PLAYAUTH(PlayerError.Code.INVALID_PLAYAUTH, "INVALID_PLAYAUTH", R.string.play_info_error_invalid_playauth),
    /**
     * Reuses the invalid-video-id message. INVALID_PARAM and NO_VIDEO do the same.
     */
    INVALID_KEY(PlayerError.Code.INVALID_KEY, "INVALID_KEY", R.string.play_info_error_invalid_videoid),
    INVALID_PARAM(PlayerError.Code.INVALID_PARAM, "INVALID_PARAM", R.string.play_info_error_invalid_videoid),
    EXPIRED_KEY(PlayerError.Code.EXPIRED_KEY, "EXPIRED_KEY", R.string.play_info_error_expired_key),
    NO_SERVICE(PlayerError.Code.NO_SERVICE, "NO_SERVICE", R.string.play_info_error_no_service),
    NO_VIDEO(PlayerError.Code.NO_VIDEO, "NO_VIDEO", R.string.play_info_error_invalid_videoid),
    DELETED_VIDEO(PlayerError.Code.DELETED_VIDEO, "DELETED_VIDEO", R.string.play_info_error_deleted_video),
    NO_ENCODED_VIDEO(PlayerError.Code.NO_ENCODED_VIDEO, "NO_ENCODED_VIDEO"),
    NO_PREVIEW_VIDEOID(PlayerError.Code.NO_PREVIEW_VIDEOID, "NO_PREVIEW_VIDEOID"),
    NOT_SATISFIED_AGE_RATE(PlayerError.Code.NOT_SATISFIED_AGE_RATE, "NOT_SATISFIED_AGE_RATE", R.string.play_info_error_not_satisfied_age_rate),
    MUSIC_AUTH_ERROR(PlayerError.Code.MUSIC_AUTH_ERROR, "MUSIC_AUTH_ERROR"),
    DRM_EXPIRED_DATA(PlayerError.Code.DRM_EXPIRED_DATA, "DRM_EXPIRED_DATA"),
    DRM_ERROR(PlayerError.Code.DRM_ERROR, "DRM_ERROR"),
    VIOLATE_PRINCIPLE(PlayerError.Code.VIOLATE_PRINCIPLE, "VIOLATE_PRINCIPLE"),
    SUSPEND_POST_DEFAMATION(PlayerError.Code.SUSPEND_POST_DEFAMATION, "SUSPEND_POST_DEFAMATION", R.string.play_info_error_suspend_post),
    SUSPEND_POST_INFRINGECOPYRIGHT(PlayerError.Code.SUSPEND_POST_INFRINGECOPYRIGHT, "SUSPEND_POST_INFRINGECOPYRIGHT", R.string.play_info_error_suspend_post),
    MONITORING_INFRINGECOPYRIGHT(PlayerError.Code.MONITORING_INFRINGECOPYRIGHT, "MONITORING_INFRINGECOPYRIGHT"),
    MONITORING_COMMON(PlayerError.Code.MONITORING_COMMON, "MONITORING_COMMON"),
    SUSPEND_POST_BY_REQUEST_OF_PROVIDER(PlayerError.Code.SUSPEND_POST_BY_REQUEST_OF_PROVIDER, "SUSPEND_POST_BY_REQUEST_OF_PROVIDER", R.string.play_info_error_suspend_post),
    NOW_ENCODING(PlayerError.Code.NOW_ENCODING, "NOW_ENCODING", R.string.play_info_error_now_encoding),
    DELETED_ILLEGAL_FROM_KCC(PlayerError.Code.DELETED_ILLEGAL_FROM_KCC, "DELETED_ILLEGAL_FROM_KCC", R.string.play_info_error_deleted_illegal_from_kcc);

    companion object {
        /**
         * Matching is exact and case-sensitive. An unrecognised or empty value returns
         * UNKNOWN_ERROR instead of throwing, so new codes still resolve to an error.
         */
        fun fromValue(value: String): PlayInfoError {
            return values().firstOrNull { it.value == value } ?: UNKNOWN_ERROR
        }
    }
}
