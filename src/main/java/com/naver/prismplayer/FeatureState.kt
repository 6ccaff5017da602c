package com.naver.prismplayer

/**
 * Support level of a feature. The comment on each constant explains the non-stable states.
 */
enum class FeatureState {
    STABLE,
    // 실험적
    EXPERIMENTAL,
    // 구현을 시작하기 전
    NOT_IMPLEMENTED_YET,
    // 현재 인터페이스상 제공되지 않음
    UNSUPPORTED,
    TEST;
}
