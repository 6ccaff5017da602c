/*
 * Starts runtime permission requests and routes their outcome back to a caller's callback.
 * Permissions that are already granted are dropped. If none remain, the callback runs at once with
 * Granted. Otherwise the callback is stored under a random key, and PermissionRequestActivity is
 * started with that key. The activity later calls onRequestPermissionsResult, which looks up the
 * callback, invokes it, and removes it.
 */
package com.nhn.android.kin.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcelable
import androidx.core.content.ContextCompat
import kotlinx.parcelize.Parcelize
import java.util.UUID

object PermissionRequest {

    /**
     * Holds pending callbacks by key from request until result; an entry lives only in this
     * process's memory.
     */
    private val callbacks = mutableMapOf<String, (RequestPermissionResult) -> Unit>()

    fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        rationaleMessage: RationaleMessage? = null,
        callback: (RequestPermissionResult) -> Unit = {},
    ) {
        // Keeps only permissions not yet granted, so the activity asks just for those.
        val requestedPermissions = permissions.filter { permission ->
            val permissionResult = ContextCompat.checkSelfPermission(context, permission)
            permissionResult != PackageManager.PERMISSION_GRANTED
        }
        if (requestedPermissions.isEmpty()) {
            callback(RequestPermissionResult.Granted)
        } else {
            // A fresh UUID per request keeps concurrent requests from sharing a callback.
            val key = UUID.randomUUID().toString()
            callbacks[key] = callback

            val intent = PermissionRequestActivity.createIntent(
                context,
                key,
                requestedPermissions.toList(),
                rationaleMessage,
            )
            context.startActivity(intent)
        }
    }

    @Parcelize
    data class RationaleMessage(
        val message: String,
        val title: String? = null,
        val confirmLabel: String? = null,
        val cancelLabel: String? = null,
    ) : Parcelable

    internal fun onRequestPermissionsResult(
        key: String,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Walks grantResults in step with permissions, so grantResults must be at least as long as
        // permissions.
        val deineds = mutableListOf<String>().apply {
            var index = 0
            permissions.forEach { permission ->
                if (grantResults[index++] == PackageManager.PERMISSION_DENIED) {
                    add(permission)
                }
            }
        }
        callbacks[key]?.invoke(
            if (deineds.isEmpty() && grantResults.isNotEmpty()) {
                RequestPermissionResult.Granted
            } else {
                RequestPermissionResult.Denied(deineds)
            },
        )
        // Removed after invoking; a key with no callback is ignored.
        callbacks.remove(key)
    }

}
