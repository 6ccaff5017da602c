package com.nhn.android.kin.call.domain.exception

/**
 * 앱 허용 상태 에러
 */
class AppAllowedError : Exception()
