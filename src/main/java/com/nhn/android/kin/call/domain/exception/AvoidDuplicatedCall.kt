package com.nhn.android.kin.call.domain.exception

/**
 * 상담 요청을 이미 요청한 유저
 */
class AvoidDuplicatedCall(val userName: String) : Exception()
