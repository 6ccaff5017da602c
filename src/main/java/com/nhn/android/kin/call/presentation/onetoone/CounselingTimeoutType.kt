/*
 * Timeout stages: NONE, SOON within one minute, then TIMEOUT.
 */
package com.nhn.android.kin.call.presentation.onetoone

enum class CounselingTimeoutType {
    NONE,
    SOON,
    TIMEOUT
}
