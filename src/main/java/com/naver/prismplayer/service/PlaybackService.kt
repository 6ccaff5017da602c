/*
 * Runs playback sessions inside an Android service, keeping the session, queue and binding state
 * in static companion maps so callers can reach it without holding a service instance. Start
 * requests are stored in waitingMap while the service is started or bound; onStartCommand then
 * emits every waiting command into the pipeline subject, which the service subscribed to in
 * onCreate and which dispatches to handleCommand. Stop and message requests are posted to the main
 * thread and emitted straight into the pipeline. Sessions come from registered factories or
 * onCreateSession, are tracked by id in sessionMap, and share the one service's foreground state
 * through requestStartForeground and requestStopForeground. When the last session is released,
 * bindings are dropped and the service stops itself after a 500 ms timer.
 */
package com.naver.prismplayer.service

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.annotation.MainThread
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.scheduler.postToMainThread
import com.naver.prismplayer.utils.addDisposable
import com.naver.prismplayer.utils.bindServiceIfAvailable
import com.naver.prismplayer.utils.startServiceIfAvailable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * Subclasses supply onCreateSession; one instance handles the commands for every session id.
 */
abstract class PlaybackService : Service() {

    /**
     * Holds the lifecycle and pipeline subscriptions made in onCreate; clearing it in onDestroy
     * stops this instance from receiving commands.
     */
    private var disposeOnDestroy = CompositeDisposable()
    /**
     * Holds at most the pending idle-kill timer from releaseSession; clearing it when a session is
     * created cancels that pending stopSelf.
     */
    private var disposeOnCreateSession = CompositeDisposable()

    /**
     * LocalBinder hands this instance to clients in the same process.
     */
    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder? = binder

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards the new configuration to every session currently in sessionMap.
        sessionMap.forEach { (_, session) ->
            session.onConfigurationChanged(newConfig)
        }
    }

    /**
     * Fallback used by createSession only when no registered factory returns a session for the id.
     */
    abstract fun onCreateSession(sessionId: Int, extra: Bundle?): Session

    fun createSession(sessionId: Int, extra: Bundle?): Session {
        // Factories are asked in registration order; the first non-null session is returned and
        // later factories are not asked.
        sessionFactories.forEach { sessionFactory ->
            sessionFactory
                .createSession(this, sessionId, extra)
                ?.let { return it }
        }
        return onCreateSession(sessionId, extra)
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debug(TAG, "onCreate : ${javaClass.simpleName}")
        // Each app lifecycle change reaches every session through notifyLifecycleChanged.
        disposeOnDestroy.addDisposable(
            LifecycleObserver
                .lifecycleChanges()
                .subscribe { handleLifecycle(this, it) }
        )

        // pipeline is a PublishSubject, so commands emitted before this subscription exists are
        // not replayed; start commands bridge that gap in waitingMap until onStartCommand drains
        // them.
        disposeOnDestroy.addDisposable(
            pipeline
                .subscribe { command -> handleCommand(this, command) }
        )
    }


    override fun onDestroy() {
        Logger.debug(TAG, "onDestroy : ${javaClass.simpleName}")
        stopForeground(true)
        // Sessions are released while the subscriptions still exist; releaseAllSessions also calls
        // stopSelf again here.
        releaseAllSessions()
        // Cancels any pending idle-kill timer so it cannot fire for this destroyed instance.
        disposeOnCreateSession.clear()
        disposeOnDestroy.clear()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or action carries no start request, so the waiting queue is left as it is.
        if (intent == null) return START_NOT_STICKY

        if (intent.action == null) return START_NOT_STICKY
        Logger.debug(TAG, "onStartCommand: action = ${intent.action}")
        when (intent.action) {
            // Only these two actions drain the queue: every waiting start command is emitted in
            // map order, then the map is cleared so each is delivered once. Other actions are only
            // logged.
            ACTION_START, SERVICE_INTERFACE -> waitingMap.forEach { (_, command) ->
                pipeline.onNext(command)
            }.also {
                waitingMap.clear()
            }
        }
        // With START_NOT_STICKY the system does not recreate the service with a null intent after
        // killing it; callers must start sessions again.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Removing the app task releases every session, leaves the foreground and stops the
        // service.
        Logger.debug(TAG, "onTaskRemoved")
        releaseAllSessions()
        stopForeground(true)
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    inner class LocalBinder : Binder() {
        val service = this@PlaybackService
    }

    /**
     * e is null on success and holds the failure otherwise.
     */
    fun interface ResultCallback {
        fun onResult(sessionId: Int, e: Exception?)
    }

    /**
     * One queued request. what picks START, STOP or MESSAGE; the weak context keeps a queued
     * command from holding an activity; keepAliveMs and extra go to Session.release for STOP, msg
     * and extra to onHandleMessage for MESSAGE; cancelable is checked only for START.
     */
    data class Command(
        val context: WeakReference<Context>,
        val what: Int,
        val sessionId: Int,
        val keepAliveMs: Long = 0,
        val msg: Int = 0,
        val extra: Bundle? = null,
        val callback: ResultCallback? = null,
        val cancelable: CancelableToken? = null
    )

    /**
     * Returned to callers as a Runnable: running it only sets the flag, so a START already handled
     * is not undone, while one not yet handled is skipped.
     */
    class CancelableToken : Runnable {
        var isCancelled = false
        override fun run() {
            isCancelled = true
        }
    }

    class BoundConnection(private val context: WeakReference<Context>) :
        ServiceConnection {
        private var onSuccess: (() -> Unit)? = null
        /**
         * Observable so onSuccess fires only on a false-to-true change; setting true twice in a
         * row invokes it once.
         */
        private var boundState: Boolean by Delegates.observable(false) { _, old, new ->
            if (old != new && new) onSuccess?.invoke()
        }

        /**
         * Binds with BIND_AUTO_CREATE when not already bound and the weak context is still usable.
         * Returns true when not bound at return time, the usual case because the connection
         * arrives later through onServiceConnected; if already bound, no change happens and this
         * call does not trigger onSuccess.
         */
        fun bind(clazz: Class<*>, onSuccess: () -> Unit): Boolean {
            this.onSuccess = onSuccess
            if (isBound().not() && context.isContextDestroyed().not()) {
                context.get()?.bindService(
                    Intent(context.get(), clazz),
                    this,
                    Context.BIND_AUTO_CREATE
                )
            }
            return isBound().not()
        }

        /**
         * Reads and writes of boundState go through the instance lock.
         */
        @Synchronized
        fun isBound() = boundState

        @Synchronized
        fun setBound(bound: Boolean) {
            this.boundState = bound
        }

        /**
         * Returns the bound state before the call. onSuccess is dropped first so a late connection
         * cannot enqueue a start; unbindService is called only when bound and the context is still
         * usable.
         */
        fun unbind(): Boolean {
            val tmp = isBound()
            onSuccess = null
            if (isBound()) {
                setBound(false)
                if (context.isContextDestroyed().not()) {
                    context.get()?.unbindService(this)
                }
            }
            return tmp
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Android delivers this on the main thread; the change to true runs onSuccess through
            // the observable delegate.
            setBound(true)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // A disconnect only resets the flag; nothing here binds again.
            setBound(false)
        }
    }

    /**
     * One playback unit keyed by sessionId and owned by the service that created it.
     */
    abstract class Session(val service: PlaybackService, val sessionId: Int) {

        companion object {
            private const val TAG = "PlaybackService.Session"
        }

        val context: Context = service.applicationContext

        /**
         * Non-null exactly between startForeground and stopForeground; isInForeground reads it.
         */
        var notificationId: Int? = null
            private set

        /**
         * Called by handleCommand right after the session is stored in sessionMap; returning false
         * makes the service release it with keepAliveMs 0 and report an IllegalStateException.
         */
        abstract fun initialize(): Boolean

        /**
         * releaseSession calls it after removing the session from sessionMap; releaseAllSessions
         * calls it with 0 and null while the map is still intact.
         */
        abstract fun release(keepAliveMs: Long, extra: Bundle?)

        /**
         * Called with the current lifecycle right after a successful initialize, then on every
         * later change.
         */
        open fun onAppLifecycleChanged(lifecycle: Lifecycle) {}

        open fun onConfigurationChanged(newConfig: Configuration?) {}

        /**
         * Receives MESSAGE commands for this id or for ALL_SESSION_ID.
         */
        open fun onHandleMessage(msg: Int, extra: Bundle?) {}

        /**
         * A session already in foreground is stopped first, removing its notification.
         * notificationId is set only after the request, so during requestStartForeground this
         * session is not yet marked as foreground.
         */
        @MainThread
        fun startForeground(id: Int, notification: Notification) {
            Logger.debug(TAG, "startForeground id - $id")
            if (isInForeground()) {
                stopForeground()
            }
            service.requestStartForeground(id, notification)
            notificationId = id
        }

        @MainThread
        fun stopForeground(removeNotification: Boolean = true) {
            // notificationId is cleared before the service request, so requestStopForeground
            // already sees this session as out of foreground.
            if (isInForeground()) {
                notificationId?.let {
                    Logger.debug(TAG, "stopForeground id - $notificationId")
                    notificationId = null
                    service.requestStopForeground(it, removeNotification)
                }
            }
        }

        fun isInForeground(): Boolean = notificationId != null

        /**
         * Resolves to the lambda overload of stop without a callback, so release happens later on
         * the main thread and only if this id is still in sessionMap.
         */
        fun stopSelf() {
            PlaybackService.stop(service, sessionId)
        }

        open val pictureInPicture: Boolean = false

        /**
         * Returning null lets the next factory, or finally onCreateSession, handle the id.
         */
        fun interface SessionFactory {
            fun createSession(service: PlaybackService, sessionId: Int, extra: Bundle?): Session?
        }
    }

    data class Action @JvmOverloads constructor(
        val type: Int,
        val title: String,
        val iconRes: Int = 0,
        val isEnabled: Boolean = true,
        val isShowInCompactView: Boolean = false,
        val remoteActionOnly: Boolean = false
    ) {
        companion object {
            const val ACTION_TYPE_KEY = "__ACTION_TYPE__"

            const val ACTION_TYPE_NONE = 0
            const val ACTION_TYPE_1 = 1
            const val ACTION_TYPE_2 = 2
            const val ACTION_TYPE_3 = 3
            const val ACTION_TYPE_4 = 4
            const val ACTION_TYPE_5 = 5
            const val ACTION_TYPE_6 = 6
            const val ACTION_TYPE_7 = 7
            const val ACTION_TYPE_8 = 8

            const val ACTION_TYPE_10 = 10
            const val ACTION_TYPE_999 = 999
            const val ACTION_TYPE_12 = 12
        }
    }

    companion object {
        const val TAG = "PlaybackService"

        /**
         * Action of the first intent enqueueStart tries; onStartCommand drains the queue for it as
         * well as for ACTION_START.
         */
        const val SERVICE_INTERFACE = "com.naver.prismplayer.service.PlaybackService"
        private const val ACTION_START = "com.naver.prismplayer.playbackservice.ACTION_START"

        /**
         * Values of Command.what, dispatched in handleCommand.
         */
        private const val COMMAND_START = 1
        private const val COMMAND_STOP = 2
        private const val COMMAND_MESSAGE = 3

        /**
         * Bundle keys read by enqueueStart: true under START_FOREGROUND makes it bind instead of
         * start; a non-empty string under CLASS_NAME targets that class.
         */
        const val MSG_EXTRA_START_FOREGROUND = "MSG_EXTRA_START_FOREGROUND"
        const val MSG_EXTRA_CLASS_NAME = "MSG_EXTRA_CLASS_NAME"

        /**
         * Static and shared; only a live service's onCreate subscription consumes it, so emissions
         * made while no service exists are lost.
         */
        private val pipeline = PublishSubject.create<Command>()

        /**
         * Sentinel meaning every session in stop, sendMessage and isRunning; a session registered
         * under this id would be addressed as all of them.
         */
        const val ALL_SESSION_ID = -2147483537
        /**
         * Plain map; handleCommand runs on the thread that emits into pipeline, which is the main
         * thread for onStartCommand and the postToMainThread calls.
         */
        private var sessionMap = mutableMapOf<Int, Session>()
        /**
         * Keyed by session id, so a second start for one id before the drain replaces the first,
         * and the first command's callback is never called.
         */
        private val waitingMap = mutableMapOf<Int, Command>()

        /**
         * One BoundConnection per id made by startWithBind; while an entry exists, later
         * startWithBind calls for that id skip binding.
         */
        private val boundMap = ConcurrentHashMap<Int, BoundConnection>()

        private fun handleLifecycle(service: PlaybackService, lifecycle: Lifecycle) {
            service.notifyLifecycleChanged(lifecycle)
        }

        private fun handleCommand(service: PlaybackService, command: Command) {
            when (command.what) {
                COMMAND_START -> {
                    Logger.verbose(TAG, "COMMAND_START: #${command.sessionId}")
                    // A duplicate start returns without calling the callback.
                    if (sessionMap.containsKey(command.sessionId)) {
                        Logger.debug(TAG, "start() - Already exist session. skip.")
                        return
                    }

                    // A cancelled start also returns without calling the callback.
                    command.cancelable?.takeIf { it.isCancelled }?.let {
                        Logger.debug(TAG, "start() - canceled.")
                        return
                    }

                    val session = try {
                        service.createSession(command.sessionId, command.extra)
                            .also { session ->
                                Logger.debug(TAG, "createSession = ${session.javaClass.simpleName}")
                                sessionMap[command.sessionId] = session
                                // A new session cancels the idle-kill timer scheduled when the map
                                // last emptied.
                                service.disposeOnCreateSession.clear()
                            }
                    } catch (e: Exception) {
                        // With no callback the exception is rethrown out of the pipeline
                        // subscriber.
                        command.callback?.onResult(command.sessionId, e) ?: throw e
                        return
                    }
                    if (session.initialize()) {
                        // Success is reported only while the caller's context is still reachable
                        // and not destroyed.
                        if (command.context.isContextDestroyed().not()) {
                            command.callback?.onResult(command.sessionId, null)
                        }

                        // Hands over the current app lifecycle so the session does not wait for
                        // the next change.
                        session.onAppLifecycleChanged(LifecycleObserver.lifecycle)
                    } else {
                        // If initialize fails, the session is released. The callback always gets
                        // the IllegalStateException.
                        service.releaseSession(command.sessionId, 0, null)
                        command.callback?.onResult(
                            command.sessionId,
                            IllegalStateException("Session initialize failed")
                        )
                    }
                }
                COMMAND_STOP -> {
                    Logger.verbose(TAG, "COMMAND_STOP: #${command.sessionId} keepAlive=${command.keepAliveMs}")
                    if (command.sessionId == ALL_SESSION_ID) {
                        service.releaseAllSessions()
                    } else {
                        service.releaseSession(command.sessionId, command.keepAliveMs, command.extra)
                    }
                    // The callback always gets null, even when releaseSession found no session for
                    // the id.
                    command.callback?.onResult(command.sessionId, null)
                }
                COMMAND_MESSAGE -> {
                    Logger.verbose(TAG, "COMMAND_MESSAGE: #${command.sessionId}")
                    if (command.sessionId == ALL_SESSION_ID) {
                        sessionMap.forEach { (_, session) ->
                            session.onHandleMessage(command.msg, command.extra)
                        }
                    } else {
                        // An unknown id is ignored.
                        sessionMap[command.sessionId]?.onHandleMessage(command.msg, command.extra)
                    }
                }
            }
        }

        /**
         * The timer value i is not used; this only stops the service.
         */
        private fun killServiceWhenIdle(service: PlaybackService, i: Long) {
            Logger.debug(TAG, "All session removed. Kill service.")
            service.stopSelf()
        }

        /**
         * Factories stay in a static list for the process and are consulted by every
         * createSession; nothing removes them.
         */
        fun addSessionFactory(sessionFactory: Session.SessionFactory) {
            sessionFactories.add(sessionFactory)
        }

        private var sessionFactories = mutableListOf<Session.SessionFactory>()

        /**
         * Start player service.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            sessionId: Int,
            extra: Bundle? = null,
            callback: ResultCallback
        ): Runnable {
            // A fresh token per call; the returned Runnable cancels this start if it has not been
            // handled yet.
            return enqueueStart(context, sessionId, CancelableToken(), extra, callback)
        }

        fun startWithCallback(
            context: Context,
            sessionId: Int,
            extra: Bundle? = null,
            callback: (Int, e: Exception?) -> Unit
        ): Runnable {
            // Kotlin lambda variant; the lambda is wrapped into a ResultCallback.
            return start(context, sessionId, extra, callback.toCallbackAdapter())
        }

        @JvmStatic
        @JvmOverloads
        fun startWithBind(
            context: Context,
            sessionId: Int,
            clazz: Class<*>,
            extra: Bundle? = null,
            callback: ((Int, e: Exception?) -> Unit)? = null
        ): Runnable {
            // The first call for an id binds from the application context and enqueues only once
            // connected; later calls while the id is in boundMap enqueue at once.
            val cancelToken = CancelableToken()

            if (boundMap[sessionId] == null) {
                val connection =
                    BoundConnection(
                        WeakReference(context.applicationContext)
                    )
                boundMap[sessionId] = connection
                connection.bind(clazz) {
                    // The token is checked again here because cancellation may come while the bind
                    // is pending.
                    if (cancelToken.isCancelled.not()) {

                        enqueueStart(context, sessionId, cancelToken, extra, callback?.toCallbackAdapter())
                    } else {
                        // While other sessions run, the binding stays in boundMap until
                        // releaseSession or releaseAllSessions drops it.
                        if (isRunning().not()) {
                            boundMap.remove(sessionId)?.unbind()
                        }
                    }
                }
            } else {
                enqueueStart(context, sessionId, cancelToken, extra, callback?.toCallbackAdapter())
            }

            return cancelToken
        }

        private fun enqueueStart(
            context: Context,
            sessionId: Int,
            cancelToken: CancelableToken,
            extra: Bundle?,
            callback: ResultCallback?
        ): Runnable {
            val command = Command(
                WeakReference(context),
                COMMAND_START,
                sessionId,
                0,
                0,
                extra,
                callback,
                cancelToken
            )
            // Stored before the service request so the command is ready when onStartCommand drains
            // the queue.
            waitingMap[sessionId] = command

            val serviceIntent = Intent(SERVICE_INTERFACE).setPackage(context.packageName)
            val actionIntent = Intent(ACTION_START).setPackage(context.packageName)

            // An empty class name is ignored and the intents stay implicit, limited to this
            // package.
            extra?.getString(MSG_EXTRA_CLASS_NAME)?.takeIf { it.isNotEmpty() }?.let {
                serviceIntent.setClassName(context, it)
                actionIntent.setClassName(context, it)
            }

            // Each branch tries the SERVICE_INTERFACE intent first and the ACTION_START intent
            // only if that fails; the request counts as failed only when both fail.
            val isRequestServiceFailed =
                if (extra?.getBoolean(MSG_EXTRA_START_FOREGROUND) == true) {
                    context.bindServiceIfAvailable(serviceIntent).not() && context.bindServiceIfAvailable(actionIntent
                    ).not()
                } else {
                    context.startServiceIfAvailable(serviceIntent).not() && context.startServiceIfAvailable(actionIntent
                    ).not()
                }

            // Failure is reported only to a callback; the command stays in waitingMap and is
            // emitted by any later drain.
            if (isRequestServiceFailed && callback != null) {
                callback.onResult(
                    sessionId, IllegalStateException(
                        "`com.naver.prismplayer.service.PlaybackService` is not declared in AndroidManifest!"
                    )
                )
            }

            return cancelToken
        }

        @JvmStatic
        @JvmOverloads
        fun stop(
            context: Context,
            sessionId: Int,
            keepAliveMs: Long = 0,
            extra: Bundle? = null,
            callback: ResultCallback
        ) {
            // Posted to the main thread and emitted only if isRunning(sessionId) holds then;
            // otherwise nothing is sent and the callback is never called.
            postToMainThread {
                if (isRunning(sessionId)) {
                    pipeline.onNext(
                        Command(
                            WeakReference(context),
                            COMMAND_STOP,
                            sessionId,
                            keepAliveMs,
                            extra = extra,
                            callback = callback
                        )
                    )
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun stop(
            context: Context,
            sessionId: Int,
            keepAliveMs: Long = 0,
            extra: Bundle? = null,
            callback: ((Int, Exception?) -> Unit)? = null
        ) {
            // Same as the overload above with an optional lambda; stopAll and Session.stopSelf
            // resolve to this one.
            postToMainThread {
                if (isRunning(sessionId)) {
                    pipeline.onNext(
                        Command(
                            WeakReference(context),
                            COMMAND_STOP,
                            sessionId,
                            keepAliveMs,
                            extra = extra,
                            callback = callback?.toCallbackAdapter()
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun stopAll(context: Context) {
            // Emitted only while at least one session exists, since isRunning(ALL_SESSION_ID)
            // checks that the map is not empty.
            stop(context, ALL_SESSION_ID)
        }

        @JvmStatic
        @JvmOverloads
        fun sendBroadcast(context: Context, msg: Int, extra: Bundle? = null) {
            sendMessage(context, ALL_SESSION_ID, msg, extra)
        }

        @JvmStatic
        @JvmOverloads
        fun sendMessage(context: Context, sessionId: Int, msg: Int, extra: Bundle? = null) {
            // Unlike stop there is no isRunning check; with no subscribed service the message is
            // lost.
            postToMainThread {
                pipeline.onNext(
                    Command(
                        WeakReference(context),
                        COMMAND_MESSAGE,
                        sessionId,
                        msg = msg,
                        extra = extra
                    )
                )
            }
        }

        private fun ((Int, Exception?) -> Unit).toCallbackAdapter() = ResultCallback { sessionId, e ->
            this(sessionId, e)
        }

        fun findSession(predicate: (Session) -> Boolean): Boolean {
            // True if any session matches; false for an empty map.
            return sessionMap.any { (_, session) -> predicate(session) }
        }

        private fun hasConnectedBindings(): Boolean {
            return boundMap.any { (_, value) ->
                value.isBound()
            }
        }

        private fun countConnectedBindings(): Int {
            return boundMap.count { (_, value) ->
                value.isBound()
            }
        }

        @JvmStatic
        @JvmOverloads
        fun isRunning(sessionId: Int = ALL_SESSION_ID): Boolean {
            return if (sessionId == ALL_SESSION_ID) sessionMap.isNotEmpty()
            else sessionMap.containsKey(sessionId)
        }
    }

    fun notifyLifecycleChanged(lifecycle: Lifecycle) {
        // Runs only over sessions already in sessionMap.
        sessionMap.forEach { session ->
            session.value.onAppLifecycleChanged(lifecycle)
        }
    }

    fun releaseAllSessions() {
        Logger.debug(TAG, "releaseAllSession")

        // covers is the same map object, not a copy.
        val covers = sessionMap
        covers.forEach { (_, session) ->
            session.release(0, null)
        }
        // Every session was released with keepAliveMs 0 and null extra before the map is emptied.
        sessionMap.clear()

        // All sessions were released with keepAliveMs 0. If any binding is still connected, the
        // bindings are unbound; then the service stops itself.
        if (hasConnectedBindings()) {
            unbindAllConnections()
        }
        // Stops right away, unlike releaseSession's 500 ms delay, and runs even when the map was
        // already empty.
        stopSelf()
    }

    private fun releaseSession(
        sessionId: Int,
        keepAliveMs: Long,
        extra: Bundle?,
    ) {
        Logger.debug(TAG, "releaseSession")
        // An id not in sessionMap makes the whole call a no-op.
        sessionMap.remove(sessionId)
            ?.let { session ->
                session.release(keepAliveMs, extra)
                // Example: with bindings for sessions 1 and 2 both connected, releasing 1 unbinds
                // and removes 1's entry; with only one connected, the entries stay until the map
                // empties.
                if (countConnectedBindings() > 1) {
                    boundMap.remove(sessionId)?.unbind()
                }
                if (sessionMap.isEmpty()) {
                    if (hasConnectedBindings()) {
                        unbindAllConnections()
                    }
                    // Clearing first keeps a single pending timer when the map empties more than
                    // once.
                    disposeOnCreateSession.clear()
                    // stop the service shortly after the last session is gone
                    disposeOnCreateSession.addDisposable(
                        Single.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .doOnSuccess { killServiceWhenIdle(this, it) }
                            .subscribe()
                    )
                }
            }
    }

    private fun unbindAllConnections() {
        // Every entry is unbound, then boundMap is emptied so the next startWithBind binds anew.
        boundMap.forEach { (_, bindingConnection) ->
            bindingConnection.unbind()
        }
        boundMap.clear()
    }

    fun releaseSessionIf(predicate: (key: Int, session: Session) -> Boolean) {
        // filter builds a copy first, so releaseSession can remove entries without changing the
        // map being iterated; each match is released with keepAliveMs 0.
        val subSessionMap = sessionMap.filter { (key, session) -> predicate(key, session) }
        subSessionMap.forEach { (key, _) ->
            releaseSession(key, 0, null)
        }
    }

    internal fun requestStartForeground(notificationId: Int, notification: Notification) {
        // When sessionMap.hasForegroundService() is true, the notification is only posted through
        // NotificationManager under the new id; otherwise the service itself enters the
        // foreground, with the media playback type on Android Q and later.
        if (sessionMap.hasForegroundService()) {
            Logger.debug(TAG, "requestStartForeground - notify notification $notificationId")
            (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.apply {
                notify(notificationId, notification)
            }
        } else {
            Logger.debug(TAG, "requestStartForeground - startForeground $notificationId")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } else {
                startForeground(notificationId, notification)
            }
        }
    }

    internal fun requestStopForeground(notificationId: Int, removeNotification: Boolean = true) {
        // Mirrors requestStartForeground: when true, only the notification is cancelled; otherwise
        // the service leaves the foreground, removing or detaching the notification as
        // removeNotification says.
        if (sessionMap.hasForegroundService()) {
            Logger.debug(TAG, "requestStopForeground - cancel notification $notificationId")
            (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.apply {
                cancel(notificationId)
            }
        } else {
            Logger.debug(TAG, "requestStopForeground - stopForeground $notificationId")
            stopForeground(if (removeNotification) STOP_FOREGROUND_REMOVE else STOP_FOREGROUND_DETACH)
        }
    }
}
