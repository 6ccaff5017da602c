package com.naver.prismplayer.api.audioplatform

// AudioMediaApi 키
object AudioMediaApiKey {
    /**
     * Every key shares this prefix, so the event key reads "AudioMediaApi@Event".
     */
    private const val KEY_AUDIO_MEDIA_API_PREFIX = "AudioMediaApi@"
    const val KEY_AUDIO_EVENT_API = "${KEY_AUDIO_MEDIA_API_PREFIX}Event"
    const val KEY_AUDIO_PLAY_TIME_API = "${KEY_AUDIO_MEDIA_API_PREFIX}PlayTime"
    const val KEY_AUDIO_PLAY_COUNT_API = "${KEY_AUDIO_MEDIA_API_PREFIX}PlayCount"

    /** 재생 히스토리 API - 레코드 저장 */
    const val KEY_AUDIO_HISTORY_RECORD_API = "${KEY_AUDIO_MEDIA_API_PREFIX}PlayHistoryRecord"

    /** 재생 히스토리 API - 포지션 조회 */
    const val KEY_AUDIO_HISTORY_POSITION_API = "${KEY_AUDIO_MEDIA_API_PREFIX}PlayHistoryPosition"
}
