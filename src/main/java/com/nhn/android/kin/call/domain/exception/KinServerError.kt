package com.nhn.android.kin.call.domain.exception

/**
 * Kin 서버 에러
 */
class KinServerError : Exception()
