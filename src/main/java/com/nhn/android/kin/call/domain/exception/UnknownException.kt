package com.nhn.android.kin.call.domain.exception

/**
 * 알 수 없는 예외
 */
class UnknownException(cause: Throwable? = null) : Exception(cause)
