/*
 * Decides whether this app may enter picture-in-picture, and reads an activity's current
 * picture-in-picture state. isSupportPictureInPictureMode is true only on API 26 or higher, when
 * the device declares the picture-in-picture feature and the app op for this uid and package is
 * allowed.
 */
package com.nhn.android.kin.call.ui.util

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.annotation.TargetApi

object PipUtil {
    @TargetApi(Build.VERSION_CODES.O)
    private fun hasPictureInPictureModeFeature(context: Context): Boolean {
        return try {
            // A null packageManager makes the comparison false, and so does any exception.
            context.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true
        } catch (ignored: java.lang.Exception) {
            return false
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun isAllowPictureInPictureMode(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return try {
            // On API 29 and up the op is checked with unsafeCheckOpNoThrow; older versions use
            // checkOpNoThrow with the same arguments.
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                appOps.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    context.applicationInfo.uid,
                    context.packageName,
                )
            } else {
                appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    context.applicationInfo.uid,
                    context.packageName,
                )
            }
            // Any other mode, such as MODE_IGNORED or MODE_ERRORED, counts as not allowed.
            mode == AppOpsManager.MODE_ALLOWED
        } catch (ignored: java.lang.Exception) {
            false
        }
    }

    fun isSupportPictureInPictureMode(context: Context): Boolean {
        // The && chain short-circuits, so the two API 26 helpers run only after the version check
        // has passed.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            hasPictureInPictureModeFeature(context) &&
            isAllowPictureInPictureMode(context))
    }
}

/**
 * Reads isInPictureInPictureMode directly, with no version check of its own.
 */
fun Activity.isInPictureInPictureModeCompat(): Boolean {
    return this.isInPictureInPictureMode
}
