package com.nhn.android.kin.call.presentation.group

// 셀프 Command
enum class CommandType {
    /**
     * Ordinals follow declaration order, so inserting or reordering renumbers every later
     * constant.
     */
    CLASS_PARTICIPATE_STATE,
    MIC_STATE,
    VIDEO_STATE,
    SHARE_STATE,


    // All
    SHARE_STATE_ALL,
    VIDEO_STATE_ALL,
    MIC_STATE_ALL,
    CHAT_STATE_ALL,

    // 수업 시작
    CLASS_START,
    // 수업 종료
    CLASS_FINISH,
    // 수업 취소
    CLASS_CANCEL,
    // 수업 클로즈
    CLASS_CLOSE,
}
