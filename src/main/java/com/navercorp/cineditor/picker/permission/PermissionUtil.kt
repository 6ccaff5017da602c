/*
 * Runs a callback once runtime permissions are held, and asks the user only for the ones still
 * missing. requestPermissions does the work, and the other three functions wrap one permission in
 * an array. For missing permissions it registers a one-shot local receiver, then starts
 * RuntimePermissionActivity with their names. It turns the activity's broadcast of denied names
 * into the granted or the denied callback.
 */
@file:JvmName("PermissionUtil")

package com.navercorp.cineditor.picker.permission

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.ArrayList

/**
 * Action and extra keys shared with RuntimePermissionActivity, whose private copies of these
 * strings must keep these exact values.
 */
const val INTENT_FILTER_PERMISSION_RECEIVER = "intent_filter_permission_receiver"
const val KEY_PERMISSION_DENIED = "key_permission_denied"
const val KEY_REQUEST_PERMISSIONS = "key_request_permissions"

/**
 * {@link android.Manifest.permission}의 문자열 상수 값을 사용한다.
 */
fun runWithPermission(context: Context, permission: String, allGranted: Runnable) {
    // No denied callback is passed, so a refusal runs nothing.
    requestPermissions(context, arrayOf(permission), {
        allGranted.run()
    })
}

/**
 * {@link android.Manifest.permission}의 문자열 상수 값을 사용한다.
 */
fun runWithPermissionOrDenied(
    context: Context,
    permission: String,
    allGranted: Runnable,
    deniedSomething: Runnable
) {
    requestPermissions(
        context, arrayOf(permission),
        {
            allGranted.run()
        },
        {
            deniedSomething.run()
        }
    )
}

/**
 * {@link android.Manifest.permission}의 문자열 상수 값을 사용한다.
 */
fun requestPermission(
    context: Context, permission: String, allGranted: () -> Unit, deniedSomething: ((Array<String>) -> Unit)? = null
) {
    requestPermissions(context, arrayOf(permission), allGranted, deniedSomething)
}

/**
 * {@link android.Manifest.permission}의 문자열 상수 값을 사용한다.
 */
fun requestPermissions(
    context: Context,
    permissions: Array<String>,
    allGranted: () -> Unit,
    denied: ((Array<String>) -> Unit)? = null
) {
    // Keeps only permissions not yet granted; with CAMERA granted and RECORD_AUDIO not, toRequest
    // becomes [RECORD_AUDIO].
    val toRequest = ArrayList<String>(permissions.size)
    permissions.forEach { permission ->
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            toRequest.add(permission)
        }
    }
    if (toRequest.size == 0) {
        // Nothing to ask, so the callback runs at once on the caller's thread and no activity is
        // started.
        allGranted()
        return
    }

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context, it: Intent?) {
            // A missing extra counts as an empty denial list, which is treated as everything
            // granted.
            val deniedPermissions = it?.getStringArrayExtra(KEY_PERMISSION_DENIED) ?: arrayOf()
            if (deniedPermissions.isEmpty()) {
                allGranted()
            } else {
                denied?.invoke(deniedPermissions)
            }

            // Unregistering after the first result makes each request's receiver answer once.
            LocalBroadcastManager.getInstance(receiverContext).unregisterReceiver(this)
        }
    }
    // Registered before the activity starts, so the result broadcast cannot arrive before anyone
    // listens.
    LocalBroadcastManager.getInstance(context)
        .registerReceiver(receiver, IntentFilter(INTENT_FILTER_PERMISSION_RECEIVER))

    val intent = Intent(context, RuntimePermissionActivity::class.java).apply {
        putExtra(KEY_REQUEST_PERMISSIONS, toRequest.toTypedArray())
    }
    context.startActivity(intent)
}
