/*
 * Maps the play-info error strings returned by the server to an ErrorCode and an Android string
 * resource for the user-facing message. Each entry pairs its value string with an
 * ErrorCode.Api.Play code. Entries that pass no resource fall back to play_info_error_default.
 * fromValue is the single lookup from a raw string to an entry, and it never returns null.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.R

/**
 * errorStringRes defaults to play_info_error_default, so entries such as NO_ENCODED_VIDEO or
 * DRM_ERROR show the generic message.
 */
enum class PlayInfoError(val code: ErrorCode, val value: String, val errorStringRes: Int = R.string.play_info_error_default) {
    UNKNOWN_ERROR(ErrorCode.Api.Play.unknown, "UNKNOWN_ERROR"),
    INVALID_VIDEOID(ErrorCode.Api.Play.invalidVideoId, "INVALID_VIDEOID", R.string.play_info_error_invalid_videoid),
    INVALID_PLAYAUTH(ErrorCode.Api.Play.invalidPlayAuth, "INVALID_PLAYAUTH", R.string.play_info_error_invalid_playauth),
    /**
     * INVALID_KEY, INVALID_PARAM and NO_VIDEO reuse the invalid video id message rather than
     * having their own resource.
     */
    INVALID_KEY(ErrorCode.Api.Play.invalidKey, "INVALID_KEY", R.string.play_info_error_invalid_videoid),
    INVALID_PARAM(ErrorCode.Api.Play.invalidParam, "INVALID_PARAM", R.string.play_info_error_invalid_videoid),
    EXPIRED_KEY(ErrorCode.Api.Play.expiredKey, "EXPIRED_KEY", R.string.play_info_error_expired_key),
    NO_SERVICE(ErrorCode.Api.Play.noService, "NO_SERVICE", R.string.play_info_error_no_service),
    NO_VIDEO(ErrorCode.Api.Play.noVideo, "NO_VIDEO", R.string.play_info_error_invalid_videoid),
    DELETED_VIDEO(ErrorCode.Api.Play.deletedVideo, "DELETED_VIDEO", R.string.play_info_error_deleted_video),
    NO_ENCODED_VIDEO(ErrorCode.Api.Play.noEncodedVideo, "NO_ENCODED_VIDEO"),
    NO_PREVIEW_VIDEOID(ErrorCode.Api.Play.noPreviewVideoId, "NO_PREVIEW_VIDEOID"),
    NOT_SATISFIED_AGE_RATE(ErrorCode.Api.Play.notSatisfiedAgeRate, "NOT_SATISFIED_AGE_RATE", R.string.play_info_error_not_satisfied_age_rate),
    MUSIC_AUTH_ERROR(ErrorCode.Api.Play.musicAuthError, "MUSIC_AUTH_ERROR"),
    DRM_EXPIRED_DATA(ErrorCode.Api.Play.drmExpiredData, "DRM_EXPIRED_DATA"),
    DRM_ERROR(ErrorCode.Api.Play.drmError, "DRM_ERROR"),
    VIOLATE_PRINCIPLE(ErrorCode.Api.Play.violatePrinciple, "VIOLATE_PRINCIPLE"),
    SUSPEND_POST_DEFAMATION(ErrorCode.Api.Play.suspendPostDefamation, "SUSPEND_POST_DEFAMATION", R.string.play_info_error_suspend_post),
    SUSPEND_POST_INFRINGECOPYRIGHT(ErrorCode.Api.Play.suspendPostInfringeCopyright, "SUSPEND_POST_INFRINGECOPYRIGHT", R.string.play_info_error_suspend_post),
    MONITORING_INFRINGECOPYRIGHT(ErrorCode.Api.Play.monitoringInfringeCopyright, "MONITORING_INFRINGECOPYRIGHT"),
    MONITORING_COMMON(ErrorCode.Api.Play.monitoringCommon, "MONITORING_COMMON"),
    SUSPEND_POST_BY_REQUEST_OF_PROVIDER(ErrorCode.Api.Play.suspendPostByRequestOfProvider, "SUSPEND_POST_BY_REQUEST_OF_PROVIDER", R.string.play_info_error_suspend_post),
    NOW_ENCODING(ErrorCode.Api.Play.nowEncoding, "NOW_ENCODING", R.string.play_info_error_now_encoding),
    DELETED_ILLEGAL_FROM_KCC(ErrorCode.Api.Play.violateKccRule, "DELETED_ILLEGAL_FROM_KCC", R.string.play_info_error_deleted_illegal_from_kcc);

    companion object {
        /**
         * Matches against the value property, not the enum name, with an exact case-sensitive
         * comparison in declaration order. For example, "expired_key" or an empty string matches
         * nothing and yields UNKNOWN_ERROR, while "EXPIRED_KEY" yields EXPIRED_KEY.
         */
        fun fromValue(value: String): PlayInfoError {
            return values().firstOrNull { it.value == value } ?: UNKNOWN_ERROR
        }
    }
}
