/*
 * Outcome given to permission callbacks: Granted, or Denied listing the refused permissions.
 */
package com.nhn.android.kin.call.ui.permission

sealed class RequestPermissionResult {
    object Granted : RequestPermissionResult()
    data class Denied(val deniedPermissions: List<String>) : RequestPermissionResult()
}
