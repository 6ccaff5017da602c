package com.nhn.android.kin.call.domain.exception

/**
 * 이미 참가한 그룹 클래스
 */
class AlreadyJoinThisClass : Exception()
