/*
 * Checks whether runtime permissions are held, or whether a permission request's results were all
 * granted. An empty list of permissions or an empty result array counts as granted, because all()
 * is true on empty input.
 */
package com.nhn.android.kin.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtil {

    fun hasPermission(context: Context, permission: String): Boolean {
        return hasPermissions(context, permission)
    }

    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun isGranted(grantResults: IntArray): Boolean {
        return grantResults.all {
            it == PackageManager.PERMISSION_GRANTED
        }
    }

}
