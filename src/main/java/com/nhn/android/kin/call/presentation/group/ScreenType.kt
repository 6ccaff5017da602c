/*
 * Lists the stages of a group call screen, from entry to error.
 */
package com.nhn.android.kin.call.presentation.group

enum class ScreenType {
    ENTRY, WAIT_CONNECTED, CONNECTED, ERROR
}
