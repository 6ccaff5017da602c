/*
 * Hosts a group class session and shows WaitingRoomFragment for the room id passed in the intent.
 * While the view model reports a connection and the screen is interactive, Back and onPause enter
 * picture-in-picture instead of leaving. Otherwise onPause switches the camera and microphone off.
 * cameraOnMode carries the camera state from onPause to onResume. onStop sets
 * isNeedRestoreActivity while connected, and onPictureInPictureModeChanged reads that flag to
 * leave the class and finish; it also adds or removes the PipVideoFragment tagged
 * TAG_PIP_FRAGMENT.
 */
package com.nhn.android.kin.call.ui.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Rational
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import android.app.PictureInPictureParams
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.ViewModelFactory
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.ui.dialog.KinDialog
import com.nhn.android.kin.call.ui.dialog.KinGroupStartAlertDialog
import com.nhn.android.kin.call.ui.util.PipUtil
import com.nhn.android.kin.call.ui.util.dp
import com.nhn.android.kin.call.ui.util.isInteractive
import com.nhn.android.kin.call.ui.util.toPx
import com.nhn.android.kin.call.ui.util.WiFiCheckReceiver

class GroupClassActivity : AppCompatActivity(R.layout.activity_group_class) {
    val viewModel: GroupClassViewModel by viewModels { ViewModelFactory() }
    /**
     * Set in onStop while connected. Cleared in onPictureInPictureModeChanged, where a true value
     * on leaving PiP ends the session.
     */
    private var isNeedRestoreActivity = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val networkPresetFilter = IntentFilter()
        networkPresetFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)

        val wifiMonitor =
            WiFiCheckReceiver()
        // The receiver is given this activity before it is registered for
        // WIFI_STATE_CHANGED_ACTION broadcasts.
        wifiMonitor.setActivity(this)
        registerReceiver(wifiMonitor, networkPresetFilter)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.statusBarColor = Color.BLACK

        // Falls back to room 1 when no EXTRA_ROOM_ID is present, for example when the intent comes
        // from createIntent alone instead of start.
        val roomId = intent.getLongExtra(EXTRA_ROOM_ID, 1L)
        viewModel.isShareScreenFullMode.value = false
        val bundle = bundleOf(EXTRA_ROOM_ID to roomId)
        val fragment: Fragment = WaitingRoomFragment().apply {
            arguments = bundle
        }
        // Only on a fresh start; after recreation the fragment manager restores its own fragments,
        // so replacing here would reset the screen.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.fragment_container_view, fragment)
            }
        }
    }

    /**
     * Does nothing without PiP support or when already in PiP. Otherwise it asks for a 129:190
     * ratio, with both sides converted from dp to pixels, so the window is taller than wide.
     */
    private fun enterPip() {
        if (PipUtil.isSupportPictureInPictureMode(this)) {
            if (isInPictureInPictureMode) return
            enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(129.dp.toPx(), 190.dp.toPx()))
                    .build()
            )
        }
    }

    fun makeAlert(
        title: String,
        message: String?,
        content: () -> Unit
    ) {
        val dialog = KinDialog.createAlertOne(this, title, message, content)
        dialog?.show()
    }

    fun makeAlertStart(
        title: String,
        message: String?,
        content: () -> Unit
    ) {
        val dialog = KinGroupStartAlertDialog.createAlertStartClassWarn(this, title, message, content)
        dialog?.show()
    }

    override fun onBackPressed() {
        if (viewModel.isConnected() && isInteractive()) {
            // PiP only when not in full-screen share mode and with an empty back stack; otherwise
            // default Back handling runs and can pop that entry first.
            if (viewModel.isShareScreenFullMode.value == false && supportFragmentManager.backStackEntryCount == 0) {
                enterPip()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        // Stored before the camera may be disabled below, so onResume can restore it.
        viewModel.cameraOnMode.value = viewModel.isCameraEnabled.value == true
        if (viewModel.isConnected() && isInteractive()) {
            // Full-screen share is popped synchronously before PiP is requested.
            if (viewModel.isShareScreenFullMode.value == true) {
                supportFragmentManager.popBackStackImmediate()
            }
            enterPip()
        } else {
            viewModel.setCameraEnabled(false)
            viewModel.setMicEnabled(false)
        }

        super.onPause()
    }

    @RequiresApi(26)
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Leaving PiP after onStop marked a connected session ends the class. The flag is cleared
        // first so this runs once.
        if (!isInPictureInPictureMode && isNeedRestoreActivity) {
            // PIP 화면을 닫았을 때
            isNeedRestoreActivity = false
            Logger.i("KinCall", "GroupClassActivity#onPictureInPictureModeChanged")
            viewModel.leaveGroupClass()
            finish()
        }

        val supportFragmentManager = supportFragmentManager
        val pipFragment = supportFragmentManager.findFragmentByTag(TAG_PIP_FRAGMENT)

        // Adds PipVideoFragment once; an already added fragment or a null sid skips it.
        if (isInPictureInPictureMode) {
            if (pipFragment != null && pipFragment.isAdded) {
                return
            }
            val sid = viewModel.sid ?: return
            supportFragmentManager.commit {
                add(
                    R.id.fragment_container_view,
                    PipVideoFragment.newInstance(sid, false, viewModel.currentViewMode),
                    TAG_PIP_FRAGMENT
                )
            }
        } else {
            // On leaving PiP the PiP fragment is removed if attached.
            if (pipFragment != null && pipFragment.isAdded) {
                supportFragmentManager.commit { remove(pipFragment) }
            } else {
                Logger.i("KinCall", "GroupClassActivity#connectType#isNeedRestoreActivity")
            }
        }
    }

    override fun onResume() {
        // Only re-enables the camera; a false or null cameraOnMode leaves it as it is.
        if (viewModel.cameraOnMode.value == true) {
            viewModel.setCameraEnabled(true)
        }
        super.onResume()
    }

    override fun onStop() {
        if (viewModel.isConnected()) {
            isNeedRestoreActivity = true
        }
        super.onStop()
    }

    companion object {
        private const val TAG_PIP_FRAGMENT = "PipFragment"
        /**
         * FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-activity context; CLEAR_TOP
         * reuses an existing instance by clearing the activities above it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GroupClassActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        fun start(context: Context, roomId: Long) {
            val intent = createIntent(context)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            context.startActivity(intent)
        }

        const val EXTRA_ROOM_ID = "GroupClassActivity.roomId"
    }
}
