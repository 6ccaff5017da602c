package com.navercorp.cineditor.presentation

/**
 * FullScreen 전환 시 애니메이션 시나리오 작동을 위해 분류한 enum 타입
 * FULL_SCREEN : 전체화면으로 이동되는 enum 타입
 * EDIT_SCREEN : 기존 화면으로 이동되는 enum 타입
 */
enum class ScreenAnimType(val isFullScreenEvent: Boolean) {
    /**
     * Both START and END values of a transition share its isFullScreenEvent flag.
     */
    FULL_SCREEN_START(true),
    FULL_SCREEN_END(true),
    EDIT_SCREEN_START(false),
    EDIT_SCREEN_END(false)
}
