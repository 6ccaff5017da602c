/*
 * Shows the system permission prompt for the names passed in by requestPermissions and reports the
 * outcome back through a local broadcast. onCreate reads the requested names and asks for them
 * under a fixed request code. onRequestPermissionsResult collects the denied names, may show a
 * toast for one of them, broadcasts the denied list and finishes. The list is empty when
 * everything was granted. The activity also finishes whenever it is stopped.
 */
package com.navercorp.cineditor.picker.permission

import android.Manifest.permission
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.navercorp.cineditor.gallerypicker.R.layout
import com.navercorp.cineditor.gallerypicker.R.string

internal class RuntimePermissionActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is absent, the activity just finishes without broadcasting, so neither
        // callback registered by requestPermissions runs.
        val requesList = intent?.extras?.getStringArray(KEY_REQUEST_PERMISSIONS)
        requesList?.let {
            ActivityCompat.requestPermissions(this, it, REQUEST_CODE_RUNTIME_PERMISSION)
        } ?: finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            REQUEST_CODE_RUNTIME_PERMISSION -> {
                // grantResults is indexed in step with permissions, and each PERMISSION_DENIED
                // entry adds its permission name. An empty result means everything was granted.
                // An interrupted request with no results reports every requested permission as denied.
                val deniedPermissions = if (grantResults.isEmpty())
                    intent?.extras?.getStringArray(KEY_REQUEST_PERMISSIONS) ?: emptyArray<String>()
                else
                    mutableListOf<String>().apply { grantResults.forEachIndexed { i, result -> if (result == PackageManager.PERMISSION_DENIED) add(permissions[i]) } }.toTypedArray<String>()

                // shouldShowRequestPermissionRationale is true for a permission the user refused
                // but may still be asked about, so the toast names the first such one. For
                // example, if CAMERA and RECORD_AUDIO were denied and only RECORD_AUDIO qualifies,
                // the toast uses the cineditor_se_alert_permission_mic label.
                val deniedPermission = deniedPermissions.firstOrNull { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
                deniedPermission?.let {
                    showDeniedPermissionToast(it)
                }

                // Sent even when nothing was denied, because the caller's receiver reads an empty
                // list as all granted.
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent(INTENT_FILTER_PERMISSION_RECEIVER).also {
                        it.putExtra(KEY_PERMISSION_DENIED, deniedPermissions)
                    }
                    )

                // Finishing after the broadcast closes the screen once the caller has its answer.
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen ends the activity instead of keeping it in the back stack.
        finish()
    }

    private fun showDeniedPermissionToast(deniedPermission: String) {
        // Looks up the label for the permission and formats it into the alert message. A
        // permission absent from permissionMap is formatted with an empty label. For CAMERA, the
        // label comes from cineditor_se_alert_permission_camera.
        val message = permissionMap[deniedPermission]?.let {
            val typeText = getString(it)
            getString(string.cineditor_se_alert_message_permission_request, typeText)
                ?: getString(string.cineditor_se_alert_message_permission_request, "")
        } ?: getString(string.cineditor_se_alert_message_permission_request, "")
        // ToastUtil's show cancels any toast still held from an earlier call before showing this
        // one.
        ToastUtil.makeText2(this, message)
            .setLayout(layout.cineditor_gp_editor_toast)
            .setGravity(Gravity.BOTTOM, 0, 0)
            .show(Toast.LENGTH_SHORT)
    }

    /**
     * Built on first use, which means only when a denial toast is needed. Several permissions
     * share one label, such as both storage permissions.
     */
    private val permissionMap by lazy {
        mapOf(
            permission.WRITE_EXTERNAL_STORAGE to string.cineditor_se_alert_permission_storage,
            permission.READ_EXTERNAL_STORAGE to string.cineditor_se_alert_permission_storage,
            permission.READ_PHONE_STATE to string.cineditor_se_alert_permission_phone,
            permission.CAMERA to string.cineditor_se_alert_permission_camera,
            permission.ACCESS_COARSE_LOCATION to string.cineditor_se_alert_permission_location,
            permission.ACCESS_FINE_LOCATION to string.cineditor_se_alert_permission_location,
            permission.READ_PHONE_STATE to string.cineditor_se_alert_permission_phone,
            permission.CALL_PHONE to string.cineditor_se_alert_permission_phone,
            permission.READ_CONTACTS to string.cineditor_se_alert_permission_contacts,
            permission.WRITE_CONTACTS to string.cineditor_se_alert_permission_contacts,
            permission.RECORD_AUDIO to string.cineditor_se_alert_permission_mic
        )
    }

    companion object {
        /**
         * Request code checked in onRequestPermissionsResult. The string constants here shadow the
         * package-level ones in PermissionUtil and carry the same values.
         */
        private const val REQUEST_CODE_RUNTIME_PERMISSION = 100
        private const val INTENT_FILTER_PERMISSION_RECEIVER = "intent_filter_permission_receiver"
        private const val KEY_REQUEST_PERMISSIONS = "key_request_permissions"
        private const val KEY_PERMISSION_DENIED = "key_permission_denied"
    }
}
