package com.nhn.android.kin.call.domain.exception

import com.nhn.android.kin.call.domain.model.DisconnectReason

/**
 * 특정 사유로 커넥션이 끊어질 때 던지는 예외
 */
class DisconnectedWithoutConnect(val reason: DisconnectReason) : Exception()
