/*
 * Shows the system permission dialog for the names passed in its intent, reports the denied ones
 * back by local broadcast, and closes. onCreate requests the permissions.
 * onRequestPermissionsResult builds the denied list, shows a toast naming the first denied
 * permission, and broadcasts the whole list under PermissionUtil's keys. onStop finishes the
 * activity whenever it is stopped.
 */
package com.navercorp.android.fennonia.commons.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.ui.SEToast

/**
 * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
 */
const val REQUEST_CODE_PERMISSION = 100

const val EMPTY_STRING = ""

class RuntimePermissionActivity : FragmentActivity() {
    /**
     * Maps each permission to the string resource naming its group for the denial toast;
     * permissions not in the map get a message with empty names.
     */
    private val permissionMap: Map<String, Int> by lazy {
        val se_popup_message_permission_item_storage = R.string.se_popup_message_permission_item_storage
        val se_popup_message_permission_item_phone = R.string.se_popup_message_permission_item_phone
        val se_popup_message_permission_item_location = R.string.se_popup_message_permission_item_location
        val se_popup_message_permission_item_contacts = R.string.se_popup_message_permission_item_contacts
        mapOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE to se_popup_message_permission_item_storage,
            Manifest.permission.READ_EXTERNAL_STORAGE to se_popup_message_permission_item_storage,
            Manifest.permission.READ_PHONE_STATE to se_popup_message_permission_item_phone,
            Manifest.permission.CAMERA   to R.string.se_popup_message_permission_item_camera,
            Manifest.permission.ACCESS_COARSE_LOCATION to se_popup_message_permission_item_location,
            Manifest.permission.ACCESS_FINE_LOCATION to se_popup_message_permission_item_location,
            Manifest.permission.READ_PHONE_STATE to se_popup_message_permission_item_phone,
            Manifest.permission.CALL_PHONE to se_popup_message_permission_item_phone,
            Manifest.permission.READ_CONTACTS to se_popup_message_permission_item_contacts,
            Manifest.permission.WRITE_CONTACTS to se_popup_message_permission_item_contacts,
            Manifest.permission.RECORD_AUDIO to R.string.se_popup_message_permission_item_mic
        )
    }

    private fun showPermissionDeniedMessage(deniedPermission: String) {
        val message = permissionMap[deniedPermission]?.let {
            // The group name fills both format arguments of the request message.
            getString(R.string.se_popup_message_permission_request, getString(it), getString(it))
        } ?: getString(R.string.se_popup_message_permission_request, EMPTY_STRING, EMPTY_STRING)

        SEToast.show(this@RuntimePermissionActivity, message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extras hold no permission array, the activity finishes at once and never
        // broadcasts.
        intent?.extras?.getStringArray(PermissionUtil.KEY_REQUEST_PERMISSIONS)?.also {
            ActivityCompat.requestPermissions(this, it, REQUEST_CODE_PERMISSION)
        } ?: finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // grantResults[i] belongs to permissions[i]. Empty results give an empty denied array.
            // An interrupted request with no results reports every requested permission as denied.
            val deniedPermissions = if (grantResults.isEmpty())
                intent?.extras?.getStringArray(PermissionUtil.KEY_REQUEST_PERMISSIONS) ?: emptyArray<String>()
            else grantResults.withIndex().filter {
                it.value == PackageManager.PERMISSION_DENIED
            }.map {
                permissions[it.index]
            }.toTypedArray()

            // Only the first denied permission is named in the toast.
            deniedPermissions.firstOrNull()?.also {
                showPermissionDeniedMessage(it)
            }

            // The broadcast is sent even when nothing was denied; PermissionUtil reads the empty
            // array as all granted.
            Intent(PermissionUtil.INTENT_FILTER_PERMISSION_RECEIVER).apply {
                putExtra(PermissionUtil.KEY_PERMISSION_DENIED, deniedPermissions)
                LocalBroadcastManager.getInstance(this@RuntimePermissionActivity).sendBroadcast(this)
            }

            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Finishing on every stop means the activity does not stay in the back stack once it
        // leaves the screen.
        finish()
    }
}
