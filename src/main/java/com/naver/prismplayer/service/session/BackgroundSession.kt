/*
 * Shows a media notification for a playback session while that session's player has focus.
 * Subclasses supply NotificationInfo. On focus gain, the session registers a receiver for the
 * notification's action broadcasts and calls startForeground with the notification. On focus loss,
 * it clears the disposables, which unregisters that receiver, and calls stopSelf if the session is
 * in the foreground. Every player state change rebuilds the notification through
 * invalidateNotification. createDefaultNotification builds a MediaStyle notification from the
 * player's current media and state.
 */
package com.naver.prismplayer.service.session

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.annotation.MainThread
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.service.PlayerFocusSession
import com.naver.prismplayer.service.addNotificationAction
import com.naver.prismplayer.service.toActionName
import com.naver.prismplayer.utils.registerReceiverCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

internal abstract class BackgroundSession(
    service: PlaybackService,
    sessionId: Int,
    priority: Int
) : PlayerFocusSession(service, sessionId, priority) {

    /**
     * Holds the deferred unregister action for actionReceiver, so that focus loss can undo the
     * registration made in startForegroundNotification.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returning null makes startForegroundNotification and invalidateNotification return without
     * doing anything.
     */
    protected abstract fun getNotificationInfo(): NotificationInfo?

    data class NotificationInfo(
        val id: Int,
        val notification: Notification,
        val actions: List<PlaybackService.Action>
    )

    @JvmOverloads
    fun cancelNotification(notificationId: Int? = this.notificationId) {
        // A null id skips the cancel, and runCatching discards any exception thrown by the
        // notification manager.
        notificationId?.let {
            kotlin.runCatching {
                val manager = NotificationManagerCompat.from(context)
                manager.cancel(it)
            }
        }
    }

    /**
     * Cancel the current displaying notification, recreate new one.
     */
    @JvmOverloads
    fun invalidateNotification(reason: String = "") {
        Logger.error(TAG, "invalidateNotification: `$reason`")
        // Nothing happens unless a notification id is already set. If the id changes, for example
        // from 1 to 2, notification 1 is cancelled and foreground restarts under id 2. With the
        // same id, the notification is only replaced in place.
        notificationId?.let { old ->
            val info = getNotificationInfo() ?: return
            if (old != info.id) {
                cancelNotification(old)
                stopForeground()
                startForeground(info.id, info.notification)
            } else {
                updateNotification(info.notification)
            }
        }
    }

    /**
     * Executed by actionReceiver.
     */
    protected open fun onActionReceived(actionType: Int) = Unit

    /**
     * Call this function to showing notification.
     */
    fun startForegroundNotification() {
        val info = getNotificationInfo() ?: return

        // Each action adds one filter entry of the form "ACTION_<canonical class name>.<title>".
        // Broadcasts whose action string matches none of these entries never reach the receiver.
        if (info.actions.isNotEmpty()) {
            context.registerReceiverCompat(
                actionReceiver,
                IntentFilter().also { intentFilter ->
                    info.actions.forEach { action ->
                        intentFilter.addAction("ACTION_${action.javaClass.canonicalName}.${action.title}")
                    }
                }
            )
            // The unregister call is wrapped as a disposable, so disposables.clear in onLostFocus
            // unregisters the receiver.
            disposables.add(Disposables.fromAction {
                context.unregisterReceiver(actionReceiver)
            })
        }
        startForeground(info.id, info.notification)
    }

    override fun onGotFocus(player: PrismPlayer) {
        super.onGotFocus(player)
        Logger.error(TAG, "onGotFocus")
        // Runs after the base class has handled the focus gain.
        startForegroundNotification()
    }

    override fun onLostFocus(player: PrismPlayer) {
        super.onLostFocus(player)
        Logger.error(TAG, "onLostFocus")
        // clear disposes the stored unregister action but keeps the container usable, so a later
        // focus gain can add a new one.
        disposables.clear()
        if (isInForeground()) {
            stopSelf()
        }
    }

    @MainThread
    override fun onStateChanged(state: PrismPlayer.State) {
        // Each state change calls getNotificationInfo again, so the notification reflects the
        // player's new state.
        invalidateNotification("onStateChanged")
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            // 999 marks a broadcast without an action type
            val type = intent.getIntExtra("__ACTION_TYPE__", 999)
            Logger.verbose(TAG, "Action Broadcast: ${intent.action} type=${type.toActionName()}")
            if (type != 999) {
                onActionReceived(type)
            }
        }
    }

    /**
     * Posts under the current notificationId, so a notification with a different id must go
     * through invalidateNotification's restart branch.
     */
    protected fun updateNotification(notification: Notification) {
        notificationId?.let {
            kotlin.runCatching {
                val manager = NotificationManagerCompat.from(context)
                manager.notify(it, notification)
            }
        }
    }

    override fun release(time: Long, extra: Bundle?) {
        // Removes the notification under the current id before the base class releases the
        // session.
        this.cancelNotification()
        super.release(time, extra)
    }

    protected fun createDefaultNotification(
        channelId: String,
        channelName: String,
        smallIconResourceId: Int,
        actions: List<PlaybackService.Action> = emptyList(),
        block: ((NotificationCompat.Builder) -> Unit)? = null
    ): Notification {
        ensureNotificationChannel(channelId, channelName)
        val builder = NotificationCompat.Builder(service, channelId)
        val mediaStyle = MediaStyle()
        builder.setStyle(mediaStyle)
        // The title is set only when the player, media, meta and title are all non-null.
        player?.media?.mediaMeta?.title?.let {
            builder.setContentTitle(it)
        }
        builder.setSmallIcon(smallIconResourceId)
        builder.setShowWhen(false)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // While PLAYING, the notification is ongoing and alerts only once across updates. Any
        // other state, or a null player, makes it dismissible and lets updates alert again.
        when (player?.state) {
            PrismPlayer.State.PLAYING -> {
                builder.setOngoing(true)
                builder.setOnlyAlertOnce(true)
            }
            else -> {
                builder.setOngoing(false)
                builder.setOnlyAlertOnce(false)
            }
        }
        // Indices are positions in the actions list. For example, [prev, play, next] with play and
        // next marked for compact view gives [1, 2].
        val showInCompactViewIndices = mutableListOf<Int>().apply {
            actions.forEachIndexed { index, action ->
                action.addNotificationAction(builder)
                if (action.isShowInCompactView) {
                    add(index)
                }
            }
        }.toIntArray()

        mediaStyle.setShowActionsInCompactView(*showInCompactViewIndices)

        // The block runs last, so it can override any setting made above.
        block?.invoke(builder)
        return builder.build()
    }

    companion object {
        private const val TAG = "BackgroundSession"

        /**
         * Maybe create a notification channel with [channelId] for O or later.
         *
         * @param channelId
         */
        @JvmStatic
        @JvmOverloads
        fun ensureNotificationChannel(channelId: String, name: String = channelId) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Returns silently if the system service cannot be cast to NotificationManager.
                val manager = PrismPlayer.requireConfig().application.getSystemService(Context.NOTIFICATION_SERVICE)
                        as? NotificationManager
                        ?: return
                // A channel is created only when no channel with this id exists. An existing
                // channel keeps its name and importance, and new channels get IMPORTANCE_LOW.
                if (manager.notificationChannels?.find { it.id == channelId } == null) {
                    val importanceLow = NotificationManager.IMPORTANCE_LOW
                    manager.createNotificationChannel(
                        NotificationChannel(
                            channelId,
                            name,
                            importanceLow
                        )
                    )
                }
            }
        }
    }
}
