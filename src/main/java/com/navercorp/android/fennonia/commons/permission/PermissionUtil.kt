/*
 * Runs a callback once every listed runtime permission is held, and asks the user for any that are
 * missing. The array overload drops permissions that are already granted and calls the success
 * callback at once if none remain. Otherwise it registers a one-shot local broadcast receiver and
 * starts RuntimePermissionActivity with the remaining names. That activity broadcasts back the
 * denied names, and the receiver uses them to choose the success or denial callback.
 */
package com.navercorp.android.fennonia.commons.permission

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Runtime permission 관련 유틸리티 [PermissionUtil]
 */
object PermissionUtil {
    /**
     * Extra keys and the broadcast action shared with RuntimePermissionActivity; both classes must
     * use the same strings.
     */
    const val KEY_REQUEST_PERMISSIONS = "key_request_permissions"
    const val KEY_PERMISSION_DENIED = "key_permission_denied"
    const val INTENT_FILTER_PERMISSION_RECEIVER = "intent_filter_permission_receiver"

    /**
     * The single-permission overloads wrap the name in an array and delegate; with no denial
     * callback, a denial does nothing.
     */
    @JvmStatic
    fun runWithPermission(context: Context, permission: String,
        allGranted: Runnable) {
        runWithPermission(context, arrayOf(permission), allGranted::run)
    }

    @JvmStatic
    fun runWithPermission(context: Context, permission: String,
        allGranted: Runnable, deniedSomething: Runnable) {
        runWithPermission(context, arrayOf(permission), allGranted::run, { deniedSomething.run() })
    }

    @JvmStatic
    fun runWithPermission(context: Context, permission: String,
        allGranted: () -> Unit,
        deniedSomething: ((Array<String>) -> Unit)? = null) {
        runWithPermission(context, arrayOf(permission), allGranted, deniedSomething)
    }

    @JvmStatic
    fun runWithPermission(context: Context, permissions: Array<String>,
        allGranted: () -> Unit,
        deniedSomething: ((Array<String>) -> Unit)? = null) {
        // 아직 허용되지 않은 권한만 요청 대상으로 남김
        val requiredPermissions = permissions.filterNot {
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q &&
                        context.applicationInfo.targetSdkVersion > Build.VERSION_CODES.Q &&
                        it == Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        (ContextCompat.checkSelfPermission(context, it) ==
                                PackageManager.PERMISSION_GRANTED)
            }
        if (requiredPermissions.isEmpty()) {
            allGranted()
        } else {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent?) {
                    // A missing extra is read as an empty array, which counts as all granted.
                    val deniedPermissions = intent?.getStringArrayExtra(KEY_PERMISSION_DENIED) ?: emptyArray()
                    if (deniedPermissions.isEmpty()) {
                        allGranted()
                    } else {
                        deniedSomething?.invoke(deniedPermissions)
                    }
                    // Unregistering after the first broadcast makes each receiver fire only once.
                    LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this)
                }
            }

            // Registered before the activity starts, so it is already listening when the result is
            // broadcast.
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, IntentFilter(INTENT_FILTER_PERMISSION_RECEIVER))

            Intent(context, RuntimePermissionActivity::class.java).apply {
                putExtra(KEY_REQUEST_PERMISSIONS, requiredPermissions.toTypedArray())
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }
}
