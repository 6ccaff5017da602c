/*
 * Models a permission request outcome: granted, or denied with the refused permissions.
 */
package com.nhn.android.kin.permission

sealed class RequestPermissionResult {
    object Granted : RequestPermissionResult()

    data class Denied(
        val deniedPermissions: List<String>
    ) : RequestPermissionResult()
}
