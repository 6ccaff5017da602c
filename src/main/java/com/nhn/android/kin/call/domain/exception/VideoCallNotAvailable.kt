package com.nhn.android.kin.call.domain.exception

/**
 * 화상 통화를 이용할 수 없는 상태
 */
class VideoCallNotAvailable(val isUserCounselor: Boolean) : Exception()
