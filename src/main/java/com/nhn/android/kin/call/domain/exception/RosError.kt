package com.nhn.android.kin.call.domain.exception

/**
 * ROS 에러
 */
class RosError : Exception()
