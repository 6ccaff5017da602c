package com.nhn.android.kin.call.domain.exception

/**
 * 이미 통화 중인 상태
 */
class AlreadyOnPhone : Exception()
