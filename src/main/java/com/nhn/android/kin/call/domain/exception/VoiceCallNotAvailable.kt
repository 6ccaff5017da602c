package com.nhn.android.kin.call.domain.exception

/**
 * 보이스 통화를 이용할 수 없는 상태
 */
class VoiceCallNotAvailable(val isUserCounselor: Boolean) : Exception()
