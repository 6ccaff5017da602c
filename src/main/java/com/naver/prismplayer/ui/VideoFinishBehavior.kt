package com.naver.prismplayer.ui

/**
 * 동영상 컨텐츠 종료시 UI 처리 방식을 결정한다.
 */
enum class VideoFinishBehavior {
    /**
     * 종료지점에 대한 썸네일 UI (다시시작 버튼 등)를 보여준다.
     */
    REPLAY_VIEW,

    /**
     * 종료시 다음 영상 컨텐츠를 자동으로 재생한다.
     *
     * [UiOptions.repeatMode]를 다음 재생을 결정한다.
     *
     */
    NEXT_VIDEO,
}
