/*
 * Runs a transparent, animation-free activity that performs the platform permission request and
 * reports results to PermissionRequest under the key it was started with. onCreate reads the key,
 * permission list and optional rationale, then requests the permissions. If every requested
 * permission is denied and the system will show no rationale for any of them, the activity offers
 * a settings dialog, provided a rationale message was given. Every ending goes through
 * finishPermissionRequest, which hands results to PermissionRequest and then finishes. When no
 * results come from the system, finishPermissionRequest rebuilds them from checkSelfPermission.
 */
package com.nhn.android.kin.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.nhn.android.kin.R
import com.nhn.android.kin.permission.PermissionRequest.RationaleMessage
import androidx.core.app.ActivityCompat

internal class PermissionRequestActivity : AppCompatActivity() {

    /**
     * Identifies the waiting callback in PermissionRequest; it must be set before any result is
     * reported.
     */
    private lateinit var key: String
    /**
     * Only the permissions not yet granted when the request began.
     */
    private lateinit var permissions: List<String>
    /**
     * When null, a permanent denial is reported straight away instead of offering settings.
     */
    private var rationaleMessage: RationaleMessage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so the activity appears without a transition animation.
        overridePendingTransition(0, 0)

        super.onCreate(savedInstanceState)

        // Saved state wins over the intent; with no key anywhere, onCreate returns without
        // requesting anything.
        key = savedInstanceState?.getString(EXTRA_KEY) ?: intent.getStringExtra(EXTRA_KEY) ?: return
        permissions = savedInstanceState?.getStringArrayList(EXTRA_PERMISSIONS)
            ?: intent.getStringArrayListExtra(EXTRA_PERMISSIONS).orEmpty()
        // The rationale is not written to saved state, so after recreation it comes from the
        // intent.
        rationaleMessage = savedInstanceState?.getParcelable(EXTRA_RATIONALE_MESSAGE)
            ?: intent.getParcelableExtra(EXTRA_RATIONALE_MESSAGE)

        // Runs on every onCreate, including recreation, so the request is issued again after a
        // configuration change.
        requestPermissions(permissions)
    }

    /**
     * Reached on return from the settings screen; the request code is not checked, and current
     * grants are re-read because no results accompany this return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finishPermissionRequest(permissions.toTypedArray(), null)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        key = savedInstanceState.getString(EXTRA_KEY) ?: return
        permissions = savedInstanceState.getStringArrayList(EXTRA_PERMISSIONS).orEmpty()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(EXTRA_KEY, key)
        outState.putStringArrayList(EXTRA_PERMISSIONS, ArrayList(permissions))
    }

    /**
     * The parameter permissions shadows the field here, so this handler reports the names the
     * system returned.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Denied without a rationale being shown by the system: the user has to go to the settings
        val permanentlyDenied = run {
            permissions.forEach { permission ->
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    return@run false
                }
            }
            grantResults.contains(PackageManager.PERMISSION_DENIED)
        }
        if (permanentlyDenied && rationaleMessage != null) {
            showRationaleDialog(rationaleMessage!!)
            return
        }
        finishPermissionRequest(permissions, grantResults)
    }

    private fun requestPermissions(permissions: List<String>) {
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQUEST_CODE_PERMISSION)
    }

    /**
     * The dialog cannot be dismissed, so the flow ends only through one of its buttons. Confirm
     * opens this app's settings page, and the result arrives in onActivityResult. Cancel re-checks
     * the current grants.
     */
    private fun showRationaleDialog(rationaleMessage: RationaleMessage) {
        val builder = AlertDialog.Builder(this, R.style.Kin_AlertDialog)
            .setTitle(rationaleMessage.title)
            .setMessage(rationaleMessage.message)
            .setCancelable(false)
            .setPositiveButton(rationaleMessage.confirmLabel ?: getString(R.string.confirm)) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                // Reuses the permission request code; onActivityResult reacts to any request code.
                startActivityForResult(intent, REQUEST_CODE_PERMISSION)
            }
            .setNegativeButton(rationaleMessage.cancelLabel ?: getString(R.string.cancel)) { _, _ ->
                finishPermissionRequest(permissions.toTypedArray())
            }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Keeps the activity itself from finishing on an outside touch while the dialog is up.
        setFinishOnTouchOutside(false)
        dialog.show()
    }

    private fun finishPermissionRequest(
        permissions: Array<String>,
        grantResults: IntArray? = null,
    ) {
        // Without system results, each entry becomes checkSelfPermission of its permission, in the
        // same order.
        val grantResults = (grantResults ?: IntArray(permissions.count()).apply {
            permissions.forEachIndexed { index, permission ->
                this[index] = checkSelfPermission(permission)
            }
        })
        // Reports before finish so the callback sees the outcome while this activity still exists.
        PermissionRequest.onRequestPermissionsResult(key, permissions, grantResults)
        finish()
    }

    companion object {
        /**
         * Shared by the permission request and the settings launch.
         */
        const val REQUEST_CODE_PERMISSION = 572

        private const val EXTRA_KEY = "PermissionRequestActivity.key"
        private const val EXTRA_PERMISSIONS = "PermissionRequestActivity.permissions"
        private const val EXTRA_RATIONALE_MESSAGE =
            "PermissionRequestActivity.rationale_message"

        fun createIntent(
            context: Context,
            key: String,
            permissions: List<String>,
            rationaleMessage: RationaleMessage?,
        ): Intent {
            return Intent(context, PermissionRequestActivity::class.java).apply {
                // Starting an activity from a non-Activity context needs a new task.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(EXTRA_KEY, key)
                putExtra(EXTRA_RATIONALE_MESSAGE, rationaleMessage)
                putStringArrayListExtra(EXTRA_PERMISSIONS, ArrayList(permissions))
            }
        }
    }
}
