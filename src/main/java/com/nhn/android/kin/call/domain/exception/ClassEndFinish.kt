package com.nhn.android.kin.call.domain.exception

/**
 * 종료된 클래스
 */
class ClassEndFinish : Exception()
