/*
 * Fails the suspended group-class join when call permissions are refused, resuming the caller with
 * PermissionDenied tagged as a group-class call and carrying the denied permissions.
 */
package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.exception.PermissionDenied
import com.nhn.android.kin.call.domain.model.CallDirection
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.ui.permission.RequestPermissionResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class JoinGroupClassOnDenied(
    private val continuation: Continuation<Int>,
) : (RequestPermissionResult.Denied) -> Unit {
    override fun invoke(it: RequestPermissionResult.Denied) {
        Logger.d("KinCall", "permission denied on group Call")
        // A continuation may be resumed only once, so this handler and the granted path must never
        // both run for the same request.
        continuation.resumeWithException(
            PermissionDenied(
                CallDirection.GROUP_CLASS,
                it.deniedPermissions,
            )
        )
    }
}
