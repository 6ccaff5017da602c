package com.nhn.android.kin.call.domain.exception

/**
 * 네트워크가 연결되지 않은 상태
 */
class NetworkNotAvailable : Exception()
