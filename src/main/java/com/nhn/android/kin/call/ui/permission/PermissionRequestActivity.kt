/*
 * Hosts the system permission dialog for the key and permission list carried in its intent. It
 * passes the outcome to PermissionRequest and then finishes, with no open or close animation. The
 * key and list are written to the instance state and read back in onCreate or
 * onRestoreInstanceState. This means a recreated activity still reports under the original key.
 * The launching intent must come from createIntent, because onCreate reads only those extras.
 */
package com.nhn.android.kin.call.ui.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.nhn.android.kin.call.log.Logger

internal class PermissionRequestActivity : AppCompatActivity() {

    companion object {

        private const val EXTRA_KEY = "PermissionRequestActivity.key"
        private const val EXTRA_PERMISSIONS = "PermissionRequestActivity.permissions"
        private const val EXTRA_RATIONALE_MESSAGE = "PermissionRequestActivity.rationale_message"

        /**
         * onRequestPermissionsResult does not compare against this code.
         */
        const val REQUEST_CODE_PERMISSION = 572

        fun createIntent(
            context: Context,
            key: String,
            permissions: List<String>,
            rationaleMessage: PermissionRequest.RationaleMessage?
        ): Intent {
            Logger.d(TAG, "PermissionRequestActivity $permissions")
            return Intent(context, PermissionRequestActivity::class.java).apply {
                // Activity가 아닌 context에서 시작하려면 새 task가 필요
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(EXTRA_KEY, key)
                putExtra(EXTRA_RATIONALE_MESSAGE, rationaleMessage)
                putStringArrayListExtra(EXTRA_PERMISSIONS, ArrayList(permissions))
            }
        }
    }

    private lateinit var key: String
    private lateinit var permissions: List<String>

    override fun finish() {
        super.finish()
        // Called after super.finish so that the exit animation is suppressed.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity appears without an enter animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        Logger.d(TAG, "PermissionRequestActivity onCreate")
        // Saved state is preferred over the intent. With no key in either, onCreate returns
        // without requesting anything.
        key = savedInstanceState?.getString(EXTRA_KEY) ?: intent.getStringExtra(EXTRA_KEY) ?: return
        permissions = savedInstanceState?.getStringArrayList(EXTRA_PERMISSIONS)
                ?: intent.getStringArrayListExtra(EXTRA_PERMISSIONS)
                ?: emptyList()

        // Issued on every creation, including a recreation from saved state.
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQUEST_CODE_PERMISSION)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwards the result under the stored key. PermissionRequest removes the callback there,
        // so a repeated result for this key calls nothing.
        PermissionRequest.onRequestPermissionsResult(key, permissions, grantResults)
        finish()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        key = savedInstanceState.getString(EXTRA_KEY) ?: return
        permissions = savedInstanceState.getStringArrayList(EXTRA_PERMISSIONS) ?: emptyList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_KEY, key)
        // Saved under the same extra names that onCreate and onRestoreInstanceState read.
        outState.putStringArrayList(EXTRA_PERMISSIONS, ArrayList(permissions))
    }
}
