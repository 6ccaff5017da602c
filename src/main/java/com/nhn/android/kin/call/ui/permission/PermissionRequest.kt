/*
 * Requests runtime permissions. If every permission is already granted, the callback is answered
 * at once. Otherwise the callback is stored under a random key, and a separate activity is
 * launched to run the system request. That activity reports back through
 * onRequestPermissionsResult with the same key, which builds the result, invokes the stored
 * callback and removes it. The callback map lives in memory in this object, so it outlasts the
 * activity but not the process.
 */
package com.nhn.android.kin.call.ui.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.nhn.android.kin.call.log.Logger
import kotlinx.parcelize.Parcelize
import java.util.UUID

internal const val TAG = "KinCall"

object PermissionRequest {

    @Parcelize
    data class RationaleMessage(
        val message: String,
        val title: String? = null,
        val confirmLabel: String? = null,
        val cancelLabel: String? = null
    ) : Parcelable

    /**
     * Pending callbacks keyed by the UUID handed to PermissionRequestActivity. An entry stays
     * until a result with that key arrives.
     */
    private val callbacks = mutableMapOf<String, (RequestPermissionResult) -> Unit>()

    internal fun onRequestPermissionsResult(
        key: String,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val deniedPermissions = mutableListOf<String>()
        permissions.forEachIndexed { index, permission ->
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission)
            }
        }

        // An unknown key invokes nothing. An empty grantResults gives Denied with an empty list
        // rather than Granted.
        callbacks[key]?.invoke(
            if (grantResults.isNotEmpty() && deniedPermissions.isEmpty()) {
                RequestPermissionResult.Granted
            } else {
                RequestPermissionResult.Denied(deniedPermissions)
            }
        )
        callbacks.remove(key)
    }

    fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        rationaleMessage: RationaleMessage? = null,
        callback: (RequestPermissionResult) -> Unit = {}
    ) {
        // Only missing permissions are forwarded. For example, asking for CAMERA and RECORD_AUDIO
        // while CAMERA is held requests only RECORD_AUDIO.
        val notGrantedPermissions =
            permissions.filter { permission -> ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED }
        Logger.d(TAG, "rationaleMessage $rationaleMessage")
        if (notGrantedPermissions.isEmpty()) {
            // Runs synchronously on the caller's thread, and no activity is started.
            callback.invoke(RequestPermissionResult.Granted)
        } else {
            Logger.d(TAG, "PermissionRequestActivity startActivity")
            // The random key lets several concurrent requests each reach their own callback.
            val key = UUID.randomUUID().toString()
            callbacks[key] = callback
            context.startActivity(
                PermissionRequestActivity.createIntent(
                    context,
                    key,
                    notGrantedPermissions.toList(),
                    rationaleMessage
                )
            )
        }
    }
}
