package com.nhn.android.kin.call.ui.onetoone

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.SessionViewModelFactory
import com.nhn.android.kin.call.databinding.IncomingCallActivityBinding
import com.nhn.android.kin.call.domain.model.CallConnectionState
import com.nhn.android.kin.call.presentation.onetoone.IncomingCallViewModel
import com.nhn.android.kin.call.ui.util.KeyguardUtil

/**
 * The incoming-call screen of a verified call (sid): accept or decline. Started directly while the
 * app may start activities, else from the incoming-call notification (full-screen intent, or its
 * accept/decline actions, which act at once).
 */
internal class IncomingCallActivity : AppCompatActivity() {
    private val viewModel: IncomingCallViewModel by viewModels { SessionViewModelFactory(sid) }

    private val sid: Int by lazy { intent.getIntExtra(EXTRA_SID, -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A call that is gone (ended meanwhile, or a stale notification) closes the screen.
        if (!viewModel.isValid()) {
            finish()
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        KeyguardUtil.unlock(this)

        val binding = IncomingCallActivityBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setContentView(binding.root)

        binding.btnAccept.setOnClickListener { viewModel.acceptCall(this) }
        binding.btnDecline.setOnClickListener { viewModel.declineCall() }

        viewModel.states.observe(this) { state ->
            binding.setState(state)
            // Accepting opens the call screen (the connection manager starts it); a decline or
            // a peer hang-up ends here.
            if (state is CallConnectionState.Connected || state.isFinished) {
                finish()
            }
        }

        if (savedInstanceState == null) {
            handleAction(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleAction(intent)
    }

    private fun handleAction(intent: Intent) {
        when (intent.action) {
            ACTION_ACCEPT -> viewModel.acceptCall(this)
            ACTION_DECLINE -> viewModel.declineCall()
        }
    }

    companion object {
        const val EXTRA_SID = "IncomingCallActivity.sid"
        private const val ACTION_ACCEPT = "com.nhn.android.kin.call.ui.onetoone.IncomingCallActivity.ACCEPT"
        private const val ACTION_DECLINE = "com.nhn.android.kin.call.ui.onetoone.IncomingCallActivity.DECLINE"

        fun createIntent(context: Context, sid: Int): Intent {
            val intent = Intent(context, IncomingCallActivity::class.java)
            // A service or application context can only start an activity in a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.data = KinCall.createChatUri(sid)
            intent.putExtra(EXTRA_SID, sid)
            return intent
        }

        fun createAcceptIntent(context: Context, sid: Int): Intent =
            createIntent(context, sid).setAction(ACTION_ACCEPT)

        fun createDeclineIntent(context: Context, sid: Int): Intent =
            createIntent(context, sid).setAction(ACTION_DECLINE)

        fun start(context: Context, sid: Int) {
            context.startActivity(createIntent(context, sid))
        }

        /**
         * Whether the screen may be started directly: always before Android 10, later only while
         * the app is in the foreground (background activity starts are blocked there, so the
         * notification's full-screen intent is used instead).
         */
        fun isAllowActivityStart(): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return true
            }
            val state = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(state)
            return state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
