/*
 * Routes a permission result to the granted or denied handler by its subtype. For any other
 * RequestPermissionResult subtype, neither handler runs.
 */
package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.ui.permission.RequestPermissionResult

internal class PermissionResultDispatcher(
    private val onGranted: (RequestPermissionResult.Granted) -> Unit,
    private val onDenied: (RequestPermissionResult.Denied) -> Unit,
) : (RequestPermissionResult) -> Unit {
    override fun invoke(it: RequestPermissionResult) {
        if (it is RequestPermissionResult.Granted) {
            onGranted(it)
        } else if(it is RequestPermissionResult.Denied) {
            onDenied(it)
        }
    }
}
