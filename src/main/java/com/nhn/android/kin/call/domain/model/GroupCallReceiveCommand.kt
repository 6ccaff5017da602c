/*
 * Holds a received group-call command's toast text and two blocking flags.
 */
package com.nhn.android.kin.call.domain.model

data class GroupCallReceiveCommand(
    val toastMessage: String,
    val isClassBlockingCommand: Boolean,
    val isBlocking: Boolean,
)
