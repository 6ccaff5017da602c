package com.nhn.android.kin.call.domain.exception

/**
 * 서비스 이용 불가 상태
 */
class ServiceNotAvailable : Exception()
