package com.nhn.android.kin.call.domain.exception

/**
 * 카메라 켜기 실패
 */
class CameraOnError(val what: String) : Exception()
