/*
 * Runs the call screen for the session id passed in the intent, backed by a CallViewModel built
 * from that id. On creation it closes at once if the view model reports the session invalid.
 * Otherwise it keeps the screen on, holds a wake lock keyed by the sid, unlocks the keyguard,
 * listens for incoming-call broadcasts and adds a video or voice fragment. Disconnects whose
 * reason is an AlertReason, and errors, show a dialog tagged "reason_dialog"; any other disconnect
 * finishes the screen. The dialog is hidden in picture-in-picture and shown again on leaving it,
 * and an incoming call finishes the screen while that dialog exists.
 */
package com.nhn.android.kin.call.ui.onetoone

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.session.call.PlanetKitCallDirection
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.SessionViewModelFactory
import com.nhn.android.kin.call.domain.model.AlertReason
import com.nhn.android.kin.call.domain.model.CallConnectionState
import com.nhn.android.kin.call.domain.model.DisconnectReason
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.presentation.onetoone.CallViewModel
import com.nhn.android.kin.call.ui.dialog.AlertReasonDialogFragment
import com.nhn.android.kin.call.ui.util.KeyguardUtil
import com.nhn.android.kin.call.ui.util.WakeLockManager

internal class CallActivity : AppCompatActivity(R.layout.call_activity) {
    /**
     * The factory reads sid lazily, so the extra is first read when onCreate touches viewModel; a
     * missing extra gives -1.
     */
    private val viewModel: CallViewModel by viewModels { SessionViewModelFactory(sid) }
    private val sid: Int by lazy { intent.getIntExtra(EXTRA_SID, -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips the receiver, wake lock and fragment setup, so an invalid session
        // never reaches them.
        if (!viewModel.isValid()) {
            finish()
            return
        }
        viewModel.setBlueTooth()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            incomingCallReceiver,
            IntentFilter("com.nhn.android.kin.call.notification.CallNotificationService.ACTION_INCOMING_CALL")
        )

        // Video calls take a partial wake lock, and voice calls take the proximity lock so the
        // screen switches off near the ear. The sid string is the same key onDestroy releases
        // with.
        WakeLockManager.acquire(
            this,
            if (viewModel.mediaType.isVideo) PowerManager.PARTIAL_WAKE_LOCK else PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
            sid.toString(),
            60 * 1000L
        )
        KeyguardUtil.unlock(this)

        // Only Disconnected and Error end the screen; every other state is ignored here.
        viewModel.states.observe(this) { state ->
            when (state) {
                is CallConnectionState.Disconnected -> onDisconnected(state.reason)
                is CallConnectionState.Error -> onError(state.error)
                else -> {}
            }
        }
        // After recreation the fragment manager restores the existing fragment, so adding again
        // would stack a second one in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                if (viewModel.mediaType.isVideo) {
                    add(R.id.fragment_container_view, VideoCallFragment::class.java, null, null)
                } else {
                    add(R.id.fragment_container_view, VoiceCallFragment::class.java, null, null)
                }
            }.commit()
        }
    }

    override fun onDestroy() {
        // Released with the same sid string used to acquire it in onCreate.
        WakeLockManager.release(sid.toString())
        LocalBroadcastManager.getInstance(this).unregisterReceiver(incomingCallReceiver)
        super.onDestroy()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // The reason dialog is hidden in the small window and shown again once the activity
        // returns to full screen. Nothing happens if no dialog has been added.
        if (isInPictureInPictureMode) {
            hideAlertReasonDialog()
        } else {
            showAlertReasonDialog()
        }
    }

    private fun onDisconnected(reason: DisconnectReason) {
        if (reason is DisconnectReason.Error) {
            Logger.e("KinCall", "onDisconnected reason: Error(code: ${reason.code})")
        } else {
            Logger.i("KinCall", "onDisconnected reason:$reason")
        }

        // Alert reasons keep the activity open behind a dialog. For example, a reason that is not
        // an AlertReason finishes immediately.
        if (reason is AlertReason) {
            addAlertReasonDialog(reason)
        } else {
            finish()
        }
    }

    private fun onError(e: Exception) {
        Logger.e("KinCall", "onError reason:${e.message}")

        // The exception itself is only logged; the user sees the default DisconnectReason.Error
        // passed as an AlertReason.
        addAlertReasonDialog(DisconnectReason.Error())
    }

    private val incomingCallReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.nhn.android.kin.call.notification.CallNotificationService.ACTION_INCOMING_CALL" -> {
                    // A new incoming call closes this screen while it only shows the disconnect reason
                    if (isShownDisconnectReason() && !isFinishing) {
                        finish()
                    }
                }
            }
        }
    }

    private fun addAlertReasonDialog(reason: AlertReason) {
        val alertReasonDialog = AlertReasonDialogFragment.newInstance(sid, reason)
        if (isInPictureInPictureMode()) {
            alertReasonDialog.dialog?.hide()
        }
        alertReasonDialog.show(supportFragmentManager, TAG_REASON_DIALOG)
    }

    private fun hideAlertReasonDialog() {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_REASON_DIALOG)
        if (fragment != null && fragment.isAdded && fragment is DialogFragment) {
            fragment.dialog?.hide()
        }
    }

    private fun showAlertReasonDialog() {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_REASON_DIALOG)
        if (fragment != null && fragment.isAdded && fragment is DialogFragment) {
            fragment.dialog?.show()
        }
    }

    /**
     * True while the reason dialog fragment is registered, even if its dialog is hidden for
     * picture-in-picture.
     */
    private fun isShownDisconnectReason(): Boolean =
        supportFragmentManager.findFragmentByTag(TAG_REASON_DIALOG) != null

    companion object {
        const val EXTRA_SID = "CallActivity.sid"

        private const val TAG_REASON_DIALOG = "reason_dialog"

        fun createIntent(context: Context, sid: Int): Intent {
            val intent = Intent(context, CallActivity::class.java)
            // Starting an activity from a non-activity context such as a service needs NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // With CLEAR_TOP, an existing CallActivity in the task is reused and the activities
            // above it are removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The chat uri as data makes intents for different sids unequal under
            // Intent.filterEquals.
            intent.data = KinCall.createChatUri(sid)
            intent.putExtra(EXTRA_SID, sid)
            return intent
        }

        fun start(context: Context, sid: Int) {
            val callbacks = KinCall.configurations.callbacks
            val call = PlanetKit.getCall(sid)
            // A back stack is built only for incoming calls and only when callbacks are
            // configured. Outgoing calls, unknown sids and a null callbacks object all give null.
            val backStackIntent =
                if (call?.direction == PlanetKitCallDirection.INCOMING && callbacks != null) {
                    callbacks.createBackStackIntent(context, sid, KinCall.createChatUri(sid))
                } else {
                    null
                }
            val callActivityIntent = createIntent(context, sid)
            if (backStackIntent != null) {
                if (context !is Activity) {
                    backStackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The call screen is placed on top of the back-stack activity, so leaving the call
                // lands on that activity.
                context.startActivities(arrayOf(backStackIntent, callActivityIntent))
            } else {
                context.startActivity(callActivityIntent)
            }
        }
    }
}
