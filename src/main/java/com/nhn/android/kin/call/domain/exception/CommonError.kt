package com.nhn.android.kin.call.domain.exception

/**
 * 공통 에러
 */
class CommonError : Exception()
