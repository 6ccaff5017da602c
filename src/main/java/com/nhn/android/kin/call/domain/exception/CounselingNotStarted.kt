package com.nhn.android.kin.call.domain.exception

/**
 * 상담이 시작되지 않음
 */
class CounselingNotStarted : Exception()
