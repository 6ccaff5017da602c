/*
 * Turns a play-API error code string into a PrismPlayerException. playApiErrorOf looks the code up
 * in errorMap, a lazily built case-insensitive table. Each entry pairs a server code with a player
 * error code and, for some codes, a message string resource. A code with no entry falls back to
 * UNKNOWN_ERROR.
 */
package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.R
import com.naver.prismplayer.player.ErrorCode.Api.Play
import com.naver.prismplayer.player.PrismPlayerException
import java.util.TreeMap

/**
 * The exception carries the mapped player code and its optional string resource. The extras keep
 * the raw server code next to the mapped number: for input "no_video", extra1 is "no_video: "
 * followed by the noVideo code, and extra2 is the message, which may be null.
 */
fun playApiErrorOf(code: String, message: String? = null): PrismPlayerException {
    // The TreeMap comparator makes the lookup ignore case, so "Expired_Key" finds the EXPIRED_KEY
    // entry.
    val errorCode = errorMap[code] ?: UNKNOWN_ERROR
    return PrismPlayerException(
        code = com.naver.prismplayer.player.ErrorCode(errorCode.code),
        message = message,
        errorStringRes = errorCode.messageResId,
        extras = listOf("extra1" to "$code: ${errorCode.code}", "extra2" to message)
    )
}

/**
 * Shared by the fallback in playApiErrorOf and the explicit UNKNOWN_ERROR entry; it is built
 * without a string resource argument.
 */
private val UNKNOWN_ERROR = ErrorCode(Play.unknown.code)

/**
 * lazy fills the table on first access, and only once; the default lazy mode is synchronized.
 */
private val errorMap: Map<String, ErrorCode>
    by lazy {
        // Because keys are compared with CASE_INSENSITIVE_ORDER, a later put whose key differs
        // only in case replaces the earlier entry rather than adding a new one.
        TreeMap<String, ErrorCode>(String.CASE_INSENSITIVE_ORDER).apply {

            /**
             * 그외 Error CODE
             */
            put("UNKNOWN_ERROR", UNKNOWN_ERROR)

            /**
             * 플레이어 관련 오류
             */
            put("INVALID_VIDEOID", ErrorCode(Play.invalidVideoId.code, R.string.prismplayer_playinfo_invalid_param))
            // Among the invalid-input codes, only the play-auth error has its own message string.
            put("INVALID_PLAYAUTH", ErrorCode(Play.invalidPlayAuth.code, R.string.prismplayer_playinfo_invalid_playauth))
            // INVALID_VIDEOID, INVALID_KEY, INVALID_PARAM and NO_VIDEO keep distinct player codes,
            // but all four show the invalid-param string.
            put("INVALID_KEY", ErrorCode(Play.invalidKey.code, R.string.prismplayer_playinfo_invalid_param))
            put("INVALID_PARAM", ErrorCode(Play.invalidParam.code, R.string.prismplayer_playinfo_invalid_param))

            /**
             * inkey 만료
             *
             * prismplayer_playinfo_inkey_timeout
             */
            put("EXPIRED_KEY", ErrorCode(Play.expiredKey.code, R.string.prismplayer_playinfo_inkey_timeout))

            /**
             * 서비스가 없다.
             */
            put("NO_SERVICE", ErrorCode(Play.noService.code, R.string.prismplayer_playinfo_no_service))

            /**
             * 동영상이 없다.
             */
            put("NO_VIDEO", ErrorCode(Play.noVideo.code, R.string.prismplayer_playinfo_invalid_param))

            /**
             * 삭제된 동영상이다.
             *
             * prismplayer_playinfo_deleted_video
             */
            put("DELETED_VIDEO", ErrorCode(Play.deletedVideo.code, R.string.prismplayer_playinfo_deleted_video))

            /**
             * 인코딩 영상이 없다.
             */
            put("NO_ENCODED_VIDEO", ErrorCode(Play.noEncodedVideo.code))

            /**
             * 동영상 미리보기 할 수 없다.
             */
            put("NO_PREVIEW_VIDEOID", ErrorCode(Play.noPreviewVideoId.code))
            // NO_PREVIEW_VIDEOID and NO_PREVIEW_VIDEO map to the same noPreviewVideoId code, and
            // neither of them passes a message resource.
            put("NO_PREVIEW_VIDEO", ErrorCode(Play.noPreviewVideoId.code))

            /**
             * 나이 제한 동영상
             *
             * prismplayer_playinfo_not_satified_age_rate
             */
            put("NOT_SATISFIED_AGE_RATE", ErrorCode(Play.notSatisfiedAgeRate.code, R.string.prismplayer_playinfo_not_satified_age_rate))

            /**
             * 뮤직 동영상
             */
            put("MUSIC_AUTH_ERROR", ErrorCode(Play.musicAuthError.code))

            /**
             * DRM
             */
            put("DRM_EXPIRED_DATA", ErrorCode(Play.drmExpiredData.code))
            // Both DRM codes are built without a second argument, so their message resource is
            // whatever ErrorCode defaults to.
            put("DRM_ERROR", ErrorCode(Play.drmError.code))

            /**
             * 당사정책 위반에 따른 서비스 접근 제한
             */
            put("VIOLATE_PRINCIPLE", ErrorCode(Play.violatePrinciple.code))

            /**
             * 요청에 의한 게시중단 (비방)
             */
            put("SUSPEND_POST_DEFAMATION", ErrorCode(Play.suspendPostDefamation.code, R.string.prismplayer_playinfo_suspend_post_infringecopyright))

            /**
             * 요청에 의한 게시중단 (게시물 삭제)
             */
            put("SUSPEND_POST_INFRINGECOPYRIGHT", ErrorCode(Play.suspendPostInfringeCopyright.code, R.string.prismplayer_playinfo_suspend_post_infringecopyright))

            /**
             * 요청에 의한 게시중단 (모니터링 신고)
             */
            put("MONITORING_INFRINGECOPYRIGHT", ErrorCode(Play.monitoringInfringeCopyright.code))

            /**
             * 요청에 의한 게시중단 (모니터링 신고)
             */
            put("MONITORING_COMMON", ErrorCode(Play.monitoringCommon.code))

            /**
             * 요청에 의한 게시중단 (모니터링 신고) (x-eye 필터)
             */
            put("MONITORING_COMMON_X_EYE_FILTER", ErrorCode(Play.monitoringXEye.code))

            /**
             * 요청에 의한 게시중단 (제공자 요청)
             *
             * prismplayer_playinfo_suspend_post_infringecopyright
             */
            put("SUSPEND_POST_BY_REQUEST_OF_PROVIDER", ErrorCode(Play.suspendPostByRequestOfProvider.code, R.string.prismplayer_playinfo_suspend_post_infringecopyright))

            /**
             * VOD 인코딩 중입니다.
             *
             * prismplayer_playinfo_now_encoding
             */
            put("NOW_ENCODING", ErrorCode(Play.nowEncoding.code, R.string.prismplayer_playinfo_now_encoding))

            /**
             * kcc 기준 정책 위반에 따른 서비스 제한 (영구제한)
             *
             * prismplayer_error_violate_kcc_rule
             */
            put("DELETED_ILLEGAL_FROM_KCC", ErrorCode(Play.violateKccRule.code, R.string.prismplayer_error_violate_kcc_rule))

            /**
             * 요청에 의한 게시중단 (게시물 삭제)
             */
            put("SUSPEND_POST_DELETE", ErrorCode(Play.suspendPostDelete.code))

            /**
             * 요청에 의한 게시중단 (KCC 심의결과 반영)
             */
            put("SUSPEND_POST_BY_KCC_INSPECTION", ErrorCode(Play.suspendPostByKccInspection.code))

            /**
             * 요청에 의한 게시중단 (저작권자 요청)
             */
            put("SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT", ErrorCode(Play.suspendPostByRequestOfCopyright.code))
        }
    }
