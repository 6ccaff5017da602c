/*
 * Keeps one foreground notification per call session, using the session id as both the
 * notification id and the PendingIntent request code. Callers use the companion helpers, which
 * start this service with an action and a sid. onStartCommand records the sid in the shared
 * startIds map and shows the incoming, ringing or connected notification. Each of those calls
 * startForeground and then sends a local broadcast of its action. ACTION_STOP removes the sid and
 * cancels its notification, and the service stops only once no sid remains.
 */
package com.nhn.android.kin.call.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.session.PlanetKitSession
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.ui.onetoone.CallActivity
import com.nhn.android.kin.call.ui.onetoone.IncomingCallActivity

/**
 * 서비스가 실행될 경우 (끊기기 전까지) 노티피케이션 상태바에 Pinned 된 상태를 유지한다.
 */
internal class CallNotificationService : Service() {

    /**
     * Resolved lazily because a Service has no attached context when it is constructed, so
     * getSystemService cannot run in a plain initializer.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Intents with no action or no sid (the -1 default) are ignored. START_NOT_STICKY means
        // the system will not restart the service with a null intent after killing it.
        intent ?: return START_NOT_STICKY
        val action = intent.action ?: return START_NOT_STICKY
        val sid = intent.getIntExtra(EXTRA_SID, -1)

        if (sid == -1) return START_NOT_STICKY

        // Stop requests carry no peer name, so they are handled before the peer-name check, and an
        // unknown sid is ignored. Example: with sids 5 and 7 recorded, stopping 5 only cancels
        // notification 5. Stopping 7 then empties the map and stops the service.
        if (action == ACTION_STOP) {
            if (startIds.remove(sid) != null) {
                Logger.d("KinCall", "CallNotificationService stop($startId)")
                if (startIds.isEmpty()) {
                    stopSelf()
                }
                // Cancels by sid, the same id that was passed to startForeground.
                notificationManager.cancel(sid)
            }
            return START_NOT_STICKY
        }

        // A start request without a peer name returns before its sid is recorded, so nothing is
        // shown for it.
        val peerName = intent.getStringExtra(EXTRA_PEER_NAME) ?: return START_NOT_STICKY

        // The map lives in the companion, so it outlives any one service instance. A repeated sid
        // overwrites its startId, and a later startForeground with the same id replaces its
        // notification. An action other than the three below is still recorded but shows nothing.
        startIds[sid] = startId
        Logger.d("KinCall", "CallNotificationService started(ACTION: $action)")

        when (action) {
            ACTION_ONGOING_CALL -> showConnectedNotification(sid, peerName)
            ACTION_RINGING -> showRingingNotification(sid, peerName)
            ACTION_INCOMING_CALL -> showIncomingCallNotification(sid, peerName)
        }

        return START_NOT_STICKY
    }

    private fun showIncomingCallNotification(sid: Int, peerName: String) {
        if (shouldCreateNotificationChannel()) createNotificationChannel()
        // If no session is found for the sid, the sid is dropped and nothing is broadcast.
        val session: PlanetKitSession = PlanetKit.getCall(sid) ?: run {
            // If this was the last sid, a bare notification is posted through startForeground
            // before stopSelf, because a service launched with startForegroundService must enter
            // the foreground even when it stops at once.
            startIds.remove(sid)
            if (startIds.isEmpty()) {
                val fallbackConfig = KinCall.configurations.notificationConfig
                startForeground(
                    sid,
                    NotificationCompat.Builder(this, fallbackConfig.channelId)
                        .setSmallIcon(fallbackConfig.smallIcon)
                        .build()
                )
                stopSelf()
            }
            return
        }
        val config = KinCall.configurations.notificationConfig
        NotificationCompat.Builder(this, config.channelId)
            .addAction(
                android.R.drawable.ic_menu_close_clear_cancel,
                "거절",
                PendingIntent.getActivity(
                    this, sid, IncomingCallActivity.createDeclineIntent(this, sid),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .addAction(
                android.R.drawable.ic_menu_call,
                "응답",
                PendingIntent.getActivity(
                    this, sid, IncomingCallActivity.createAcceptIntent(this, sid),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setSmallIcon(config.smallIcon)
            .setContentTitle(getString(config.title))
            .setContentText("${peerName}님이 ${if (session.mediaType.isVideo()) "영상" else "음성"}통화를 요청합니다.")
            .setCategory(Notification.CATEGORY_CALL)
            .apply {
                // Ongoing, so the user cannot swipe it away while the call is ringing in.
                setOngoing(true)
                // When the activity may be started directly, the notification stays at minimum
                // priority. Otherwise it is raised to high priority, and both its tap action and
                // its full-screen intent open IncomingCallActivity for this sid.
                if (IncomingCallActivity.isAllowActivityStart()) {
                    priority = NotificationCompat.PRIORITY_MIN
                } else {
                    priority = NotificationCompat.PRIORITY_HIGH
                    val fullScreenIntent = IncomingCallActivity.createIntent(this@CallNotificationService, sid)
                    val pendingFullScreenIntent = PendingIntent.getActivity(
                        this@CallNotificationService, sid, fullScreenIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    setContentIntent(pendingFullScreenIntent)

                    // On API 34+ the full-screen intent is only set when the app may use it
                    if (Build.VERSION.SDK_INT < 34 || notificationManager.canUseFullScreenIntent()) {
                        setFullScreenIntent(pendingFullScreenIntent, true)
                    }
                }
            }
            .build()
            .also { notification ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    // Both branches post the same notification under the sid. On API 33+ the
                    // special-use foreground service type is passed as well.
                    startForeground(sid, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
                else
                    startForeground(sid, notification)
            }
        // Sent only when a session was found, after the service has entered the foreground.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_INCOMING_CALL))
    }

    private fun showRingingNotification(sid: Int, peerName: String) {
        showNotification(sid, ACTION_RINGING, "${peerName}님과 통화 연결 중")
    }

    private fun showConnectedNotification(sid: Int, peerName: String) {
        showNotification(sid, ACTION_ONGOING_CALL, "${peerName}님과 통화 중")
    }

    /**
     * Shared by the ringing and connected states. It builds a silent, minimum-priority status
     * notification whose tap opens CallActivity for the sid, then broadcasts the given action
     * locally. FLAG_UPDATE_CURRENT keeps the existing PendingIntent for the sid and refreshes its
     * extras when the state moves from ringing to connected.
     */
    private fun showNotification(sid: Int, action: String, contents: String) {
        createNotificationChannelIfNeeded()
        val config = KinCall.configurations.notificationConfig
        NotificationCompat.Builder(this, config.channelId)
            .setSound(null)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setSmallIcon(config.smallIcon)
            .setContentTitle(getString(config.title))
            .setContentText(contents)
            .setCategory(Notification.CATEGORY_STATUS)
            .setContentIntent(
                PendingIntent.getActivity(
                    this, sid, CallActivity.createIntent(this, sid),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
            .also { notification ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    startForeground(sid, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
                else
                    startForeground(sid, notification)
            }
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action))
    }

    private fun shouldCreateNotificationChannel(): Boolean {
        // False below API 26, where channels do not exist. A failed lookup counts as a missing
        // channel, so the channel is created again.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasNotificationChannel().not()
    }
    private fun createNotificationChannelIfNeeded() {
        if (shouldCreateNotificationChannel()) createNotificationChannel()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getNotificationChannel(): NotificationChannel? = try {
        // Any exception from the lookup is turned into null.
        notificationManager.getNotificationChannel(KinCall.configurations.notificationConfig.channelId)
    } catch (e: Exception) {
        null
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun hasNotificationChannel(): Boolean = getNotificationChannel() != null

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("WrongConstant")
    private fun createNotificationChannel() {
        val config = KinCall.configurations.notificationConfig
        // importance is a plain Int taken from the config, which is why WrongConstant is
        // suppressed. A null channelDescription leaves the channel without a description.
        NotificationChannel(config.channelId,
            getString(config.channelName),
            config.importance).apply {
            config.channelDescription?.run {
                description = getString(this)
            }
        }.also {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(it)
        }
    }

    /**
     * Start-only service; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        const val ACTION_INCOMING_CALL =
            "com.nhn.android.kin.call.notification.CallNotificationService.ACTION_INCOMING_CALL"
        const val ACTION_ONGOING_CALL =
            "com.nhn.android.kin.call.notification.CallNotificationService.ACTION_ONGOING_CALL"
        const val ACTION_RINGING = "com.nhn.android.kin.call.notification.CallNotificationService.ACTION_RINGING"
        const val ACTION_STOP =
            "com.nhn.android.kin.call.notification.CallNotificationService.ACTION_STOP"
        private const val EXTRA_PEER_NAME =
            "com.nhn.android.kin.call.notification.CallNotificationService.PEER_NAME"
        private const val EXTRA_SID =
            "com.nhn.android.kin.call.notification.CallNotificationService.SID"

        /**
         * Maps each active sid to the startId of its latest start request. Only the keys are read,
         * and an empty map is what lets the service stop.
         */
        private val startIds = mutableMapOf<Int, Int>()

        /**
         * The sid is always attached, and peerName is left out for stop intents.
         */
        private fun createIntent(context: Context, action: String, sid: Int, peerName: String? = null): Intent {
            return Intent(context, CallNotificationService::class.java)
                .putExtra(EXTRA_SID, sid)
                .apply {
                    peerName?.run { putExtra(EXTRA_PEER_NAME, peerName) }
                    this.action = action
                }
        }

        private fun notify(context: Context, action: String, sid: Int, peerName: String? = null) {
            val intent: Intent = createIntent(context, action, sid, peerName)
            // Stop requests use startService because the stop path never calls startForeground,
            // which a startForegroundService launch would require.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && action != ACTION_STOP) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun notifyIncomingCall(context: Context, sid: Int, peerName: String) {
            notify(context, ACTION_INCOMING_CALL, sid, peerName)
        }

        fun notifyOngoingCall(context: Context, sid: Int, peerName: String) {
            notify(context, ACTION_ONGOING_CALL, sid, peerName)
        }

        fun notifyRinging(context: Context, sid: Int, peerName: String) {
            notify(context, ACTION_RINGING, sid, peerName)
        }

        fun stopNotify(context: Context, sid: Int) {
            notify(context, ACTION_STOP, sid)
        }
    }
}
