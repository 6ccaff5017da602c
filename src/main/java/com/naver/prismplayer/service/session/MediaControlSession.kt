/*
 * Connects whichever player holds PlayerFocus to a MediaSessionCompat, a foreground notification
 * and broadcast actions, and funnels every control request into the abstract onHandleAction.
 * initialize calls setupMediaSession and then registerActions. setupMediaSession builds a
 * MediaController whose handlers call back into this class and starts observing focus.
 * registerActions reads getControlInfo, pushes actions and metadata to the controller, registers a
 * receiver and starts foreground. Player events and focus changes then drive updatePlaybackState
 * and invalidateControlInfo. tearDown, detachSession and release undo this by clearing the player,
 * the controller and the receiver.
 */
package com.naver.prismplayer.service.session

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.service.PlaybackService.Action as SessionAction
import com.naver.prismplayer.service.mediasession.MediaController
import com.naver.prismplayer.service.mediasession.MediaSessionAdapter
import com.naver.prismplayer.service.mediasession.MediaSessionMetadata
import com.naver.prismplayer.service.toActionName
import com.naver.prismplayer.utils.registerReceiverCompat
import androidx.annotation.MainThread
import androidx.core.app.NotificationManagerCompat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

/**
 * Subclasses supply the notification, actions and metadata through getControlInfo, and they decide
 * what each action type does in onHandleAction.
 */
abstract class MediaControlSession @JvmOverloads constructor(
    service: PlaybackService,
    sessionId: Int,
    tag: String = TAG
) : PlaybackService.Session(service, sessionId), EventListener {
    companion object {
        /**
         * Bundle key that onHandleMessage reads the action type from when what equals
         * ACTION_HANDLE.
         */
        const val EXTRA_ACTION_KEY = "com.naver.prismplayer.service.session.MediaControlSession.ExtraActionKey"

        /** `what` of the message that carries an action. */
        const val ACTION_HANDLE = 0x13

        const val TAG = "MediaControlSession"
    }

    /**
     * Snapshot from getControlInfo. Its actions drive availableActions, the close custom action,
     * media-button mapping and the broadcast filter. Its notificationId decides whether
     * invalidateControlInfo reposts the notification or re-enters foreground.
     */
    data class MediaControlInfo(
        val notificationId: Int,
        val notification: Notification,
        val actions: List<SessionAction>,
        val metaData: MediaSessionMetadata?
    )

    /**
     * MediaSession.
     */
    val mediaSession: MediaSessionCompat by lazy {
        /**
         * mediaSessionAdapter reads this session's token while the object is constructed, so the
         * session is created then.
         */
        MediaSessionCompat(service, tag)
    }

    open val mediaSessionAdapter = MediaSessionAdapter(service, mediaSession.sessionToken, true)

    /**
     * setupMediaSession sets this and tearDown clears it. While it is null, player changes and
     * control-info refreshes skip every session update.
     */
    private var controller: MediaController? = null

    /**
     * The first type-0 action last sent as CUSTOM_ACTION_CLOSE. Custom actions are resent only
     * when this changes.
     */
    private var closeAction: SessionAction? = null

    /**
     * Actions which are handled by [PlaybackStateCompat.Actions]
     *
     * * SessionAction.type -> PlaybackStateCompat.ACTION_
     */
    open val actionStateMap: Map<Int, Long> = mapOf(
        1 to PlaybackStateCompat.ACTION_PLAY,
        2 to PlaybackStateCompat.ACTION_PAUSE,
        3 to PlaybackStateCompat.ACTION_PLAY_PAUSE,
        5 to PlaybackStateCompat.ACTION_SKIP_TO_NEXT,
        4 to PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS,
        6 to PlaybackStateCompat.ACTION_FAST_FORWARD,
        7 to PlaybackStateCompat.ACTION_REWIND,
        8 to PlaybackStateCompat.ACTION_SEEK_TO
    )

    /**
     * Assigning the same instance does nothing. Otherwise the listener moves from the old player
     * to the new one, and the controller attaches to the new player or is released when it is
     * null. The field is written last, so the old player can still be unsubscribed.
     */
    var player: PrismPlayer? = null
        set(player) {
            if (field == player) return
            field?.removeEventListener(this)
            player?.addEventListener(this)
            if (player != null) {
                controller?.attach(player)
            } else {
                controller?.release()
            }
            field = player
        }

    var focus: PlayerFocus? = null

    /**
     * Holds the receiver unregistration added by registerActions. Clearing it, as detachSession
     * and tearDown do, unregisters the receiver.
     */
    private val disposables = CompositeDisposable()

    /**
     * Types from the last control info. onHandleMediaButton checks it for type 3 to decide how
     * separate play and pause keys are routed.
     */
    private var actionIds: List<Int> = emptyList()

    fun postNotification(notification: Notification) {
        // Does nothing while notificationId is null.
        notificationId?.let {
            try {
                NotificationManagerCompat.from(context).notify(it, notification)
            } catch (ignore: Throwable) {
                // Failures to post the notification are ignored.
            }
        }
    }

    @JvmOverloads
    fun cancelNotification(id: Int? = notificationId) {
        // Defaults to the current id. invalidateControlInfo passes the old id explicitly before
        // switching to a new one.
        id?.let {
            try {
                NotificationManagerCompat.from(context).cancel(it)
            } catch (ignore: Throwable) {
                // Failures to cancel the notification are ignored.
            }
        }
    }

    /**
     * Rebuilt on every call. If two types share a flag, the one iterated last wins.
     */
    fun invertActionMap(): Map<Long, Int> {
        val invMap = mutableMapOf<Long, Int>()
        this.actionStateMap.forEach { (k, v) ->
            invMap[v] = k
        }
        return invMap
    }

    /**
     * registerActions needs the controller that setupMediaSession creates, so the two must run in
     * this order.
     */
    override fun initialize(): Boolean {
        setupMediaSession()
        registerActions()
        return true
    }

    fun setupMediaSession() {
        // Clears any earlier controller, player, focus observer and receiver, so repeated setup
        // leaves no duplicates.
        tearDown()

        // Content intent for activity which opened when click media session from outside.
        val intent = service.packageManager?.getLaunchIntentForPackage(service.packageName)
        // The session activity is cleared to null when the package has no launch intent.
        val pendingIntent = if (intent != null) PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE) else null
        mediaSession.setSessionActivity(pendingIntent)

        controller = MediaController(service, mediaSession).apply {
            playbackHandler = this@MediaControlSession::onHandleControlAction
            customActionHandler = this@MediaControlSession::onHandleAction
            mediaButtonHandler = this@MediaControlSession::onHandleMediaButton
        }
        // A player that already holds focus is adopted here; later focus changes arrive through
        // focusListener.
        PlayerFocus.current?.player?.let {
            player = it
            focus = PlayerFocus.current
        }
        PlayerFocus.addObserver(focusListener)
    }

    /**
     * Only PLAYING and BUFFERING keep the session active, and every other state deactivates it.
     * With no player, nothing changes.
     */
    open fun updatePlaybackState() {
        val player = player ?: return
        when (player.state) {
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.BUFFERING -> mediaSessionAdapter.activate()
            else -> mediaSessionAdapter.deactivate()
        }
    }

    @JvmOverloads
    fun invalidateControlInfo(reason: String = "") {
        Logger.error(TAG, "invalidateNotification: `$reason`")
        // A null result from the subclass skips the whole refresh.
        val controlInfo = getControlInfo() ?: return

        // Mirrors registerActions: capability flags, metadata and the close action are recomputed
        // from the same control info.
        actionIds = controlInfo.actions.map { it.type }
        controller?.apply {
            availableActions = controlInfo.actions.toPlaybackStateAction()

            setMetadata(controlInfo.metaData)

            // CloseAction
            var tempCloseAction: SessionAction? = null
            // Only the first type-0 action becomes the close action.
            controlInfo.actions.forEach {
                if (it.type == 0 && tempCloseAction == null) {
                    tempCloseAction = it
                }
            }

            // If the close action disappeared, an empty list is sent, which removes the custom
            // action.
            if (closeAction != tempCloseAction) {
                closeAction = tempCloseAction
                val updatedCustomActions = mutableListOf<PlaybackStateCompat.CustomAction>().apply {
                    closeAction?.let {
                        add(PlaybackStateCompat.CustomAction.Builder("CUSTOM_ACTION_CLOSE", it.title, it.iconRes).build())
                    }
                }

                setCustomActions(updatedCustomActions)
            }
        }

        // With the same id, the notification is reposted in place. Otherwise the old one is
        // cancelled and the service re-enters foreground under the new id.
        if (notificationId?.equals(controlInfo.notificationId) == true) {
            postNotification(controlInfo.notification)
        } else {
            notificationId?.let { cancelNotification(it) }
            stopForeground(false)
            startForeground(controlInfo.notificationId, controlInfo.notification)
        }
    }

    /**
     * previous and current are not used here; focusListener supplies them.
     */
    open fun attachPlayer(player: PrismPlayer, previous: Int, current: Int) {
        this.player = player
        focus = PlayerFocus.current
        updatePlaybackState()
        invalidateControlInfo("Attaching Player")
    }

    override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
        // Only time-machine media refreshes the notification on each progress tick.
        if (player?.media?.mediaMeta?.isTimeMachine == true) {
            invalidateControlInfo("Progress")
        }
    }

    override fun onTimelineChanged(isPlayingAd: Boolean) {
        updatePlaybackState()
        invalidateControlInfo("timeline changed")
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        updatePlaybackState()
        invalidateControlInfo("timeline changed")
    }

    @MainThread
    override fun onHandleMessage(what: Int, extras: Bundle?) {
        when (what) {
            // Other what values and a missing bundle are ignored. A bundle without the key yields
            // 0 from getInt, which is dispatched as type 0.
            ACTION_HANDLE -> {
                extras?.apply {
                    // 999 stands for no action.
                    getInt(EXTRA_ACTION_KEY).takeIf { it != 999 }?.let {
                        onHandleAction(it, null)
                    }
                }
            }
        }
    }

    open fun onHandleControlAction(player: PrismPlayer?, action: Long, extras: Bundle?): Boolean {
        // For example, ACTION_SKIP_TO_NEXT maps back to type 5, which is passed to onHandleAction.
        // Flags absent from actionStateMap return false.
        invertActionMap()[action]?.let {
            return onHandleAction(it, extras)
        }
        return false
    }

    override fun release(flags: Long, extras: Bundle?) {
        tearDown()
        cancelNotification()
        stopForeground()
    }

    /**
     * A null result makes registerActions and invalidateControlInfo skip their work.
     */
    abstract fun getControlInfo(): MediaControlInfo?

    abstract fun onHandleAction(action: Int, extras: Bundle?): Boolean

    open fun onHandleMediaButton(player: PrismPlayer?, intent: Intent): Boolean {
        // An intent without a KeyEvent is reported as not handled.
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            ?: return false

        val action = event.action
        val keyCode = event.keyCode

        Logger.error(TAG, "onHandleMediaButton : keycode = $keyCode action = $action")
        // Only key-down is acted on, so the matching key-up does not dispatch the same press a
        // second time.
        if (action != KeyEvent.ACTION_DOWN) {
            return false
        }

        // Maps the key to a SessionAction type; 999 stands for no action.
        val newAction = when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> 3
            KeyEvent.KEYCODE_MEDIA_NEXT -> 5
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> 4
            KeyEvent.KEYCODE_MEDIA_REWIND -> 7
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> 6
            // When a toggle action (type 3) is offered, separate play and pause keys both send it.
            // Otherwise they send type 1 or type 2.
            KeyEvent.KEYCODE_MEDIA_PLAY -> if (actionIds.contains(3)) 3 else 1
            KeyEvent.KEYCODE_MEDIA_PAUSE -> if (actionIds.contains(3)) 3 else 2
            else -> 999
        }

        // Unmapped keys still reach onHandleAction as 999, whereas the receiver and message paths
        // drop 999 before dispatch.
        return onHandleAction(newAction, null)
    }

    open fun detachSession() {
        // Clearing player releases the controller through the setter, but unlike tearDown the
        // controller object is kept.
        player = null
        focus = null
        disposables.clear()

        if (isInForeground()) {
            stopSelf()
        }
    }

    fun tearDown() {
        // The setter runs while controller is still set, so the controller is released before the
        // reference is dropped.
        controller?.mediaButtonHandler = null
        player = null
        controller = null
        closeAction = null
        mediaSessionAdapter.deactivate()
        PlayerFocus.removeObserver(focusListener)
        disposables.clear()
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            // When the extra is absent the type is 999, and dispatch is skipped.
            val key = intent.getIntExtra("__ACTION_TYPE__", 999)
            Logger.info(TAG, "Action Broadcast: ${intent.action} type=${key.toActionName()}")
            if (key != 999) {
                onHandleAction(key, null)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////
    fun registerActions() {
        // With no control info, nothing is registered and foreground is not started.
        val controlInfo = getControlInfo() ?: return
        // An empty action list skips controller setup and the receiver but still starts
        // foreground.
        if (controlInfo.actions.isNotEmpty()) {
            actionIds = controlInfo.actions.map { it.type }
            controller?.apply {
                availableActions = controlInfo.actions.toPlaybackStateAction()

                setMetadata(controlInfo.metaData)

                // CloseAction
                var tempCloseAction: SessionAction? = null
                controlInfo.actions.forEach {
                    if (it.type == 0 && tempCloseAction == null) {
                        tempCloseAction = it
                    }
                }

                if (closeAction != tempCloseAction) {
                    closeAction = tempCloseAction
                    val updatedCustomActions = mutableListOf<PlaybackStateCompat.CustomAction>().apply {
                        closeAction?.let {
                            add(PlaybackStateCompat.CustomAction.Builder("CUSTOM_ACTION_CLOSE", it.title, it.iconRes).build())
                        }
                    }

                    setCustomActions(updatedCustomActions)
                }
            }

            val actionFilter = IntentFilter()
            controlInfo.actions.forEach {
                // Each action gets its own intent action built from its class's canonical name and
                // title. A broadcast must use exactly this string to be received.
                actionFilter.addAction("ACTION_${it.javaClass.canonicalName}.${it.title}")
            }
            context.registerReceiverCompat(actionReceiver, actionFilter)
            // Unregistration is deferred into disposables, so clearing them removes the receiver.
            disposables.add(Disposables.fromAction { context.unregisterReceiver(actionReceiver) })
        }
        startForeground(controlInfo.notificationId, controlInfo.notification)
    }

    private val focusListener = object : PlayerFocus.FocusObserver {
        override fun onRange(oldFocus: Int, newFocus: Int) {
            super.onRange(oldFocus, newFocus)
            // Reports where old and new focus are equal are ignored.
            if (oldFocus != newFocus) {
                val focus = PlayerFocus.current
                if (focus != null) {
                    // A focus without a player returns early and leaves the current attachment
                    // unchanged.
                    attachPlayer(focus.player ?: return, oldFocus, newFocus)
                } else {
                    // Losing focus entirely detaches the player and stops the service if it is in
                    // foreground.
                    detachSession()
                }
            }
        }
    }

    /**
     * Disabled actions and types missing from actionStateMap add 0. For example, types 1 and 2
     * give ACTION_PLAY or ACTION_PAUSE = 4 or 2 = 6.
     */
    fun List<SessionAction>.toPlaybackStateAction(): Long {
        return asSequence()
            .filter { it.isEnabled }
            .fold(0L) { acc, action ->
                acc or (actionStateMap[action.type] ?: 0L)
            }
    }
}
