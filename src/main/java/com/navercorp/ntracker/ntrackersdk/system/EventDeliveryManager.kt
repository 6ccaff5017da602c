/*
 * Buffers encoded logs in one DeliveryQueue per queue type and sends them over HTTP from a single
 * background thread. enqueueLog picks a queue by log type, records which type has fresh data and
 * wakes the sender when the log asks for a flush; the network callback also wakes it when a
 * network becomes available. The sender is a DeliveryTask that reschedules itself on a
 * single-thread scheduled executor, blocks on a lock condition while all queues are idle or there
 * is no network, and hands work to DeliveryQueue.deliver, which calls back into deliver and
 * sendRequest. startDelivery must run before anything is sent; stopDelivery shuts the executor
 * down, unregisters the callback and closes every queue.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.text.TextUtils
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.log.NLog
import data.LogEntry
import java.net.HttpCookie
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.collections.ArrayDeque
import app.network.HttpRequest2
import app.network.RequestHandler
import ui.ExponentialBackoff
import ui.NetworkTypeHelper
import ui.TrackerLogger

/**
 * All four constructor arguments are nullable but checked in init, which throws
 * NullPointerException naming the missing one.
 */
internal class EventDeliveryManager(
    private val context: Context?,
    private val baseUrl: String?,
    private val defaultPath: String?,
    private val networkClient: RequestHandler?,
) {

    companion object {
        private val TAG = EventDeliveryManager::class.java.simpleName
    }

    /**
     * Indexed by QueueType.ordinal; built from values() in order, so queues[t.ordinal] is the
     * queue for t.
     */
    private val queues: Array<DeliveryQueue>


    /**
     * Null means delivery is stopped; startDelivery treats a non-null value as already started and
     * returns.
     */
    private var executor: ScheduledExecutorService?

    init {

        if (null == context) {
            throw NullPointerException("context")
        }
        if (null == baseUrl || null == defaultPath) {
            throw NullPointerException("url")
        }
        if (null == networkClient) {
            throw NullPointerException("networkClient")
        }

        val collector = DeliveryQueue.QueueType.values().map {
            DeliveryQueue(context, it)
        }.toTypedArray()

        queues = collector
        executor = null
    }

    fun startDelivery() {
        try {
            if (null != executor) {
                TrackerLogger.logDebugIfEnabled(TAG, "delivery executor is not terminated")
                return
            }

            registerConnectivityCallback()
            executor = Executors.newSingleThreadScheduledExecutor()
            // The first DeliveryTask run is delayed by 1000 ms; after that, each run schedules the
            // next one itself.
            scheduleTask(DeliveryTask(), 1000L)
        } catch (e: Exception) {
            // ignore
        }

        TrackerLogger.logDebugIfEnabled(TAG, "event delivery started!")
    }

    fun stopDelivery() {
        if (null == executor) {
            TrackerLogger.logInfoIfEnabled(TAG, "event delivery is already closed")
            return
        }

        try {
            unregisterConnectivityCallback()
            // shutdownNow interrupts a task blocked in awaitSignal, which makes run return;
            // awaitTermination then waits at most 10 ms.
            executor!!.shutdownNow()
            executor!!.awaitTermination(10L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            // ignore
        } finally {
            // Cleared even if shutdown throws, so a later startDelivery can create a new executor.
            executor = null
        }
        try {
            // Queues are closed on a separate thread so the caller of stopDelivery does not wait
            // for them.
            val t = Thread {
                for (queue in queues) {
                    queue.close()
                }
            }
            t.start()
        } catch (e: Exception) {
            // ignore
        }

        TrackerLogger.logDebugIfEnabled(TAG, "event delivery stopped.")
    }

    fun enqueueLog(log: NLog) {
        // Only ANONYMOUS logs get their own queue; lifecycle, event and performance logs share the
        // EVENT queue.
        val tag = when (log.logType()) {
            NLog.LogType.ANONYMOUS -> DeliveryQueue.QueueType.ANONYMOUS
            NLog.LogType.LIFECYCLE -> DeliveryQueue.QueueType.EVENT
            NLog.LogType.EVENT -> DeliveryQueue.QueueType.EVENT
            NLog.LogType.PERFORMANCE -> DeliveryQueue.QueueType.EVENT
        }
        // Records the type so nextQueueType serves queues in the order they received data.
        addQueueTypeLast(tag)

        val queue = queues[tag.ordinal]
        queue.enqueue(log.bytes()!!)

        // Logs that do not request a flush wait for the task's next scheduled run or another
        // signal.
        if (log.shouldFlush()) {
            signalDelivery()
        }
    }

    /**
     * Guards only the wait and signal handshake between signalDelivery and awaitSignal on
     * queueCondition.
     */
    private val lock = ReentrantLock()
    private val queueCondition = lock.newCondition()

    @Throws(InterruptedException::class)
    private fun awaitSignal() {
        lock.lockInterruptibly()
        try {
            // Releases the lock while waiting. A signal sent while no task is waiting is lost, so
            // the queues and the network are rechecked under the lock before each wait.
            if (queuesDrained() || !isNetworkAvailable()) {
                queueCondition.await()
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Only onAvailable wakes the task; onLost just logs, since the task checks connectivity again
     * before each wait.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            TrackerLogger.logDebugIfEnabled(TAG, "network onAvailable")
            signalDelivery()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            TrackerLogger.logDebugIfEnabled(TAG, "network onLost")
        }
    }

    private fun registerConnectivityCallback() {
        TrackerLogger.logDebugIfEnabled(TAG, "registerDefaultNetworkCallback")
        val connectivityManager: ConnectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    private fun unregisterConnectivityCallback() {
        TrackerLogger.logDebugIfEnabled(TAG, "unregisterNetworkCallback")
        val connectivityManager: ConnectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Order of queue types waiting for delivery, guarded by its own monitor; consecutive
     * duplicates collapse, so [EVENT] stays [EVENT] after another EVENT log, while EVENT,
     * ANONYMOUS, EVENT keeps three entries.
     */
    private val queueTypes = ArrayDeque<DeliveryQueue.QueueType>()

    private fun addQueueTypeFirst(t: DeliveryQueue.QueueType) {
        synchronized(queueTypes) {
            if (!queueTypes.isEmpty() && queueTypes.firstOrNull() == t) {
                return@synchronized
            }
            queueTypes.addFirst(t)
        }
    }

    private fun addQueueTypeLast(t: DeliveryQueue.QueueType) {
        synchronized(queueTypes) {
            if (!queueTypes.isEmpty() && queueTypes.lastOrNull() == t) {
                return@synchronized
            }
            queueTypes.add(t)
        }
    }

    private fun clearQueueTypes() {
        synchronized(queueTypes) {
            queueTypes.clear()
        }
    }

    /**
     * An empty order list is rebuilt from every non-idle queue in enum order; if all queues are
     * idle the result falls back to EVENT, which run then finds idle and retries after 500 ms.
     */
    private fun nextQueueType(): DeliveryQueue.QueueType {
        synchronized(queueTypes) {
            if (queueTypes.isEmpty()) {
                for (t in DeliveryQueue.QueueType.values()) {
                    val queue = queues[t.ordinal]
                    if (!queue.isIdle()) {
                        queueTypes.add(t)
                    }
                }
            }
            return queueTypes.removeFirstOrNull() ?: DeliveryQueue.QueueType.EVENT
        }
    }


    fun signalDelivery() {

        // Checked before taking the lock, so callers return at once when there is nothing to send
        // or no network.
        if (queuesDrained() || !isNetworkAvailable()) {
            return
        }

        try {
            lock.lockInterruptibly()
            try {
                queueCondition.signal()
            } finally {
                lock.unlock()
            }
        } catch (e: InterruptedException) {
            // ignore interruption
        }
    }

    private fun queuesDrained(): Boolean {
        for (queue in queues) {
            if (!queue.isIdle()) {
                return false
            }
        }
        return true
    }

    private fun isNetworkAvailable(): Boolean {
        return NetworkTypeHelper.isNetworkConnected(context)
    }

    /**
     * With a debug log, drops the task when delivery is stopped or the executor rejects it, which
     * ends the self-rescheduling chain.
     */
    private fun scheduleTask(task: Runnable?, delay: Long) {
        if (null == task) return

        if (null == executor || executor!!.isShutdown) {
            TrackerLogger.logDebugIfEnabled(TAG, "scheduleTask : executor is shutdown.")
        } else {
            try {
                executor!!.schedule(task, delay, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    private inner class DeliveryTask : Runnable, DeliveryQueue.Callback {

        /**
         * Its delay is used after an interrupted delivery and is reset after a deliver call that
         * returns normally.
         */
        private val retryPolicy = ExponentialBackoff(5000L, 3.0f, 5 * 60 * 1000L)
        private var currentQueueType = DeliveryQueue.QueueType.EVENT

        override fun run() {
            if (executor!!.isShutdown) return

            // Loops instead of waiting once, because a wake-up may arrive with the condition still
            // false; clearing queueTypes first lets nextQueueType rebuild the order from the
            // queues' current state after waking.
            while (queuesDrained() || !NetworkTypeHelper.isNetworkConnected(context)) {
                TrackerLogger.logDebugIfEnabled(TAG, ">>>>>>>> deliveryTask start wait <<<<<<<<")
                try {
                    clearQueueTypes()
                    awaitSignal()
                } catch (e: InterruptedException) {
                    return
                }
            }

            currentQueueType = nextQueueType()
            TrackerLogger.logDebugIfEnabled(TAG, ">>>>>>>> deliveryTask end wait <<<<<<<< ")

            val queue = queues[currentQueueType.ordinal]
            if (queue.isIdle()) {
                scheduleTask(this, 500L)
                return
            }

            try {
                // Passes this task as the callback, so the queue calls deliver below with a list
                // of entries.
                queue.deliver(this, 50)
            } catch (e: InterruptedException) {
                // The interrupted type goes back to the end of the order, and the next attempt
                // waits for the backoff's next delay.
                addQueueTypeLast(currentQueueType)
                scheduleTask(this, retryPolicy.nextBackoff())
                return
            }
            retryPolicy.reset()
            scheduleTask(this, 1000L)
        }

        @Throws(Exception::class)
        override fun deliver(entries: List<LogEntry>, queueType: DeliveryQueue.QueueType) {
            // delivery logging data
            val jsonArray = LogEntry.encoder.encodeAll(entries)
            // An empty encoded array returns before any request is built, so nothing is sent for
            // that batch.
            val content = if (jsonArray.length() == 0) return else HttpRequest2.buildContent(jsonArray)

            val context = NTrackerContext.instance
            val sessionId = context.getHeaders()
            // Copied into a mutable map so the request gets its own header map.
            val headers =  sessionId.toMutableMap()

            sendRequest(headers, content, queueType)
        }

    }

    @Throws(Exception::class)
    private fun sendRequest(headers: MutableMap<String, String>, content: String, type: DeliveryQueue.QueueType) {
        if (TextUtils.isEmpty(content)) {
            throw IllegalArgumentException("content")
        }

        TrackerLogger.logDebugIfEnabled(TAG, "Request Header : $headers")
        TrackerLogger.logDebugIfEnabled(TAG, "Request Data : $content")

        // A queue type may override the endpoint path; otherwise the constructor's defaultPath is
        // used.
        val path = type.overridePath() ?: defaultPath
        val request = HttpRequest2(baseUrl, path, headers, content).also { req ->
            TrackerLogger.logDebugIfEnabled(TAG, "url -> ${req.urlString}")
            req.compress()

            val networkResponse = networkClient?.handle(req)
                ?: throw RuntimeException("networkResponse is null.")

            // A response whose shouldNotRetry is false is treated as a failure and thrown, so the
            // error passes up through deliver to the queue.
            if (!networkResponse.shouldNotRetry) {
                TrackerLogger.logError(TAG, "sendRequest process failed : ${networkResponse.errorDescription}")
                throw RuntimeException(networkResponse.errorDescription)
            } else {
                TrackerLogger.logDebugIfEnabled(TAG, "sendRequest process success")
                // Each Set-Cookie value can hold several cookies, so the parse results are
                // flattened; values that fail to parse are logged and dropped, and the listener is
                // called only when at least one cookie remains.
                networkResponse.headers?.get("set-cookie")?.map {
                    try {
                       HttpCookie.parse(it)
                    } catch (e: Exception) {
                        TrackerLogger.logError(TAG, "cookie parse failed : $it")
                        null
                    }
                }?.filterNotNull()?.flatten()?.let {
                    if (it.isNotEmpty()) {
                        val context = NTrackerContext.instance
                        context.cookieListener()?.onCookiesReceived(it)
                    }
                }
            }
        }
    }


}
