/*
 * Wraps Android runtime permission requests for camera, microphone and storage and reports each
 * outcome through an OnPermissionResult callback. All state lives in the companion object and is
 * shared process-wide: pending callbacks keyed by request code, a per-code flag for fast denials,
 * and the time of the latest request. A request call either answers at once or asks the system and
 * parks the callback. The hosting Activity must forward its result to onRequestPermissionsResult
 * here so the parked callback is removed and invoked.
 */
package com.nhn.android.kin.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.HashMap

class RuntimePermissions {

    fun interface OnPermissionResult {
        fun onResult(requestCode: Int, granted: Boolean, permissions: Array<String>)
    }

    companion object {
        /**
         * Request codes double as indexes into mNeverShow, so they must stay within 0..2 to match
         * its size.
         */
        private const val REQUEST_CAMERA = 0
        private const val REQUEST_MIC = REQUEST_CAMERA + 1
        private const val REQUEST_STORAGE_AND_CAMERA = REQUEST_MIC + 1

        // never show again 대응. request TS
        private var mRequestTS: Long = 0
        /**
         * One flag per request code; once set, later requests for that code report denial without
         * asking the system.
         */
        private val mNeverShow = booleanArrayOf(false, false, false)
        private val PERMISSIONS_CAMERA = arrayOf(Manifest.permission.CAMERA)
        private val PERMISSIONS_MIC = arrayOf(Manifest.permission.RECORD_AUDIO)

        private val PERMISSIONS_STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        private val PERMISSIONS_STORAGE_CAMERA = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        private var mCallbackMap: MutableMap<Int, OnPermissionResult> = HashMap()

        /**
         * Any status other than PERMISSION_DENIED counts as granted; an empty array yields true.
         */
        private fun isGrantedPermission(context: Context, permissions: Array<String>): Boolean {
            return permissions.all {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_DENIED
            }
        }

        @JvmStatic
        fun requestCamera(activity: Activity, cb: OnPermissionResult): Boolean {
            return requestPermissions(activity, REQUEST_CAMERA, PERMISSIONS_CAMERA, cb)
        }

        private fun requestPermissions(
            activity: Activity,
            requestCode: Int,
            permissions: Array<String>,
            cb: OnPermissionResult,
        ): Boolean {
            // When the permissions are already granted or the code is flagged, the callback runs
            // synchronously before true is returned, and nothing is stored.
            if (isGrantedPermission(activity, permissions)) {
                cb.onResult(requestCode, true, permissions)
                return true
            }

            if (mNeverShow[requestCode]) {
                cb.onResult(requestCode, false, permissions)
                return true
            }
            // The timestamp is shared by all codes, so a later request for another code moves the
            // baseline for the fast-denial check.
            mRequestTS = System.currentTimeMillis()
            if (shouldShowRequestPermissionRationale(activity, permissions)) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode)
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode)
            }
            // If a callback for this code is still pending, the system request has already been
            // sent but cb is not stored: the earlier callback receives the result, and false is
            // returned.
            if (mCallbackMap[requestCode] != null) {

                // 이전 콜백 대기 상태.
                return false
            }

            mCallbackMap[requestCode] = cb
            return true
        }

        private fun shouldShowRequestPermissionRationale(
            activity: Activity,
            permissions: Array<String>,
        ): Boolean {
            for (permission in permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isGrantedCamera(context: Context): Boolean {
            return isGrantedPermission(context, PERMISSIONS_CAMERA)
        }

        @JvmStatic
        fun isGrantedMic(context: Context): Boolean {
            return isGrantedPermission(context, PERMISSIONS_MIC)
        }

        @JvmStatic
        fun isGrantedStorage(context: Context): Boolean {
            // From API 33 (TIRAMISU) on, the check is skipped and storage is reported as granted.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                isGrantedPermission(context, PERMISSIONS_STORAGE)
            } else {
                true
            }
        }

        /**
         * Results for a code with no pending callback are dropped without touching the flag.
         */
        @JvmStatic
        fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray,
        ) {
            (mCallbackMap.remove(requestCode))?.let { cb ->
                val granted = grantResults.isNotEmpty() &&
                    grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                // A non-empty denial that arrives under 300 ms after the request sets the flag.
                // With the request sent at 1000, a denial at 1120 gives 120 and is flagged, while
                // a denial at 3000 gives 2000 and clears the flag. An empty grantResults counts as
                // not granted and also clears the flag.
                val now = System.currentTimeMillis()

                mNeverShow[requestCode] =
                    grantResults.isNotEmpty() && !granted && now - mRequestTS < 300

                cb.onResult(requestCode, granted, permissions)
            }
        }

        @JvmStatic
        fun requestMic(activity: Activity, cb: OnPermissionResult): Boolean {
            return requestPermissions(activity, REQUEST_MIC, PERMISSIONS_MIC, cb)
        }

        fun requestStorageAndCamera(activity: Activity, cb: OnPermissionResult): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return requestPermissions(
                    activity,
                    REQUEST_STORAGE_AND_CAMERA,
                    PERMISSIONS_STORAGE_CAMERA,
                    cb
                )
            }

            // On API 33 and above only the camera is requested, under REQUEST_CAMERA, so the
            // callback receives code 0 rather than the combined code.
            return requestCamera(activity, cb)
        }
    }


}
