package com.nhn.android.kin.call.domain.exception

/**
 * 유효하지 않은 세션
 */
class InvalidSessionException : Exception()
