package com.nhn.android.kin.call.domain.exception

/**
 * 인증 실패
 */
class AuthenticationException : Exception()
