/*
 * Declares a blocking variant: request permissions with a required rationale and return the result
 * directly.
 */
package com.nhn.android.kin.permission

import android.content.Context

interface PermissionRequestHandler {
    fun requestPermissions(
        context: Context,
        permissions: List<String>,
        rationaleMessage: PermissionRequest.RationaleMessage,
    ): RequestPermissionResult
}
