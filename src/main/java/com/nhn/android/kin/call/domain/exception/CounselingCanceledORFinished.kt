package com.nhn.android.kin.call.domain.exception

/**
 * 상담이 중지되었거나 종료됨
 */
class CounselingCanceledORFinished : Exception()
