package com.nhn.android.kin.call.domain.exception

/**
 * 유효하지 않은 상담방 사용자
 */
class InvalidCounselingRoomUserException : Exception()
