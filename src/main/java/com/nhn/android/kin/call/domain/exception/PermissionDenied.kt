package com.nhn.android.kin.call.domain.exception

import com.nhn.android.kin.call.domain.model.CallDirection

/**
 * 권한 부족
 */
class PermissionDenied(val direction: CallDirection, val permissions: List<String>) : Exception()
