package com.naver.prismplayer.ui.option

/**
 * @약어: OptionMenuType
 * @내용: OptionMenu draw 동작을 control 하기 위한 Type 설정
 */
enum class OptionMenuType {
    /**
     * 영상 화질
     */
    VIDEO_QUALITY,
    /**
     * 자세한 화질 설정
     */
    DETAIL_VIDEO_QUALITY,
    /**
     * 재생 속도 변경
     */
    PLAYBACK_SPEED,
    /**
     * 화면 비율
     */
    SCALE_MODE,
    /**
     * 자막 설정
     */
    TEXT_TRACK,

    /**
     * 다시 보기
     */
    REPLAY,
    /**
     * 취소
     */
    CANCEL
}
