package com.nhn.android.kin.call.domain.exception

/**
 * 그룹 클래스 시작 가능 시간이 아닌 상태
 */
class InvalidTimeToStartGroupClassException : Exception()
