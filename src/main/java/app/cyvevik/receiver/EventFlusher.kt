/*
 * Buffers log events in EventStore and uploads them from one low-priority background thread, in
 * batches of up to 50 per URL. Callers enqueue logs or request flushes, and each request becomes a
 * Message posted to FlushWorker, whose handler runs sendEvents, sendCrashEvents or a full delete
 * on that thread. A delayed flush is armed at startup, on reconnection and after most inserts. The
 * worker drops a new message when a matching one is already pending, so a burst of requests
 * collapses into one upload. Database access is synchronized on the EventStore object, and the
 * crash path shares a lock and condition with the worker so a caller can block until crash events
 * are sent or two seconds pass.
 */
package app.cyvevik.receiver

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.crypto.EventStore
import app.logging2.LoggerConfig
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.InvalidDataException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import nelo.util.DeviceChecks
import nelo.util.NeloLogUtil
import nelo.util.NetworkUtil2
import nelo.util.SendStore
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@SuppressLint("StaticFieldLeak")
object EventFlusher : NetworkChangeReceiver.NetworkChangeListener {
    private const val TAG = "NeloMessages"
    private const val MSG_FLUSH_QUEUE = 3
    private const val MSG_FLUSH_DELAY = 5
    private const val MSG_DELETE_ALL = 4
    private const val MSG_FLUSH_QUEUE_CRASH = 6
    /**
     * Passed to loadPendingData as the batch limit, so a URL with many stored events is drained
     * over several upload-and-delete rounds.
     */
    private const val BATCH_SIZE = 50

    /**
     * Read once when the object is first touched, so AppLogger.context must already be set by
     * then.
     */
    private val context: Context = AppLogger.context
    /**
     * Initialized before the init block runs, and its constructor starts the thread, so the worker
     * can accept the first delayed flush that init posts.
     */
    val worker = FlushWorker()
    /**
     * Set by suspend(). While it is true, the next enqueueLog forces an immediate flush and clears
     * it through resume().
     */
    var suspended = false

    var database = EventStore

    // The FLUSH_QUEUE_CRASH message needs to block until the flush was performed (or failed).  To do this, we
    //   have a shared lock and condition variable, and hold the lock around the message send and
    //   wait (similar to the `Object#wait()` signalling model)
    private val flushLock = ReentrantLock()
    /**
     * Signalled by the worker after a crash flush and awaited only in sendCrashAndWait.
     */
    private val flushDone = flushLock.newCondition()

    /**
     * Runs on first access: registers for connectivity callbacks and arms the first flush, which
     * fires after LoggerConfig.flushInterval ms.
     */
    init {
        NetworkChangeReceiver.addListener(this)
        scheduleFlushDelay()
    }

    /**
     * Reconnection arms a delayed flush, which is ignored when a flush is already pending.
     */
    override fun onConnected() {
        scheduleFlushDelay()
    }

    override fun onDisconnected() = Unit

    /**
     * Deletes crash and normal events stored more than LoggerConfig.maxAge ms ago, and sendEvents
     * calls it before uploading so such events are dropped rather than sent. For example, with a
     * maxAge of 86400000, an event stored 25 hours ago falls below the threshold.
     */
    fun reportEventAges() {
        val crashThreshold: Long = System.currentTimeMillis() - LoggerConfig.maxAge

        EventStore.deleteEventsBeforeTime(
            LogType.CRASH.value,
            crashThreshold
        )

        val normalThreshold: Long = System.currentTimeMillis() - LoggerConfig.maxAge
        EventStore.deleteEventsBeforeTime(
            LogType.NORMAL.value,
            normalThreshold
        )
    }

    /**
     * Kotlin's toString on a nullable receiver turns a null payload into the text "null" instead
     * of throwing.
     */
    fun asString(value: String?): String {
        return value.toString()
    }

    /**
     * Queues a wipe of all stored events on the worker thread, so it runs after any flush already
     * queued. A second request is dropped while one is pending.
     */
    fun requestDeleteAll() {
        val msg: Message = Message.obtain()
        msg.what = MSG_DELETE_ALL
        worker.post(msg)
    }

    /**
     * Stores one log and then decides whether to flush now or later. Any Throwable is logged and
     * swallowed, so logging never throws into the caller.
     */
    fun enqueueLog(log: Log) {
        try {
            val rawLength: Long = log.lengthApproximate
            // Items whose approximate length exceeds 524288 are rejected before the database is
            // touched.
            if (rawLength > 524288) {
                NeloLogUtil.logger.error("Can't write data with size $rawLength (max item size is 524288)")
                return
            }


            // Locks on the EventStore object, the same monitor the senders hold while reading URLs
            // and batches.
            synchronized(database) {
                val result: Int = database.addLog(log)

                NeloLogUtil.logger.info("enqueueEventMessage insert result: $result")
                if (result < 0) {
                    NeloLogUtil.logger.error("Failed to enqueue the event $result")
                }

                // An immediate flush is forced when addLog returns -2, when the result reaches
                // LoggerConfig.maxEntries, or when suspended is set. For example, with maxEntries
                // at 100, a result of 100 flushes now, while 99 only arms the delayed timer.
                if (result == -2 || result >= LoggerConfig.maxEntries || suspended) {
                    requestFlush()
                    // Outside the main process the upload is handed to FlushReceiver, because
                    // sendEvents returns early in that case.
                    if (!DeviceChecks.isMainProcess(context)) FlushReceiver.sendThrottledFlush()
                    resume()
                } else {
                    // postDelayed is ignored while a flush is pending, so a steady stream of
                    // inserts does not keep pushing the timer back.
                    scheduleFlushDelay()
                    if (!DeviceChecks.isMainProcess(context)) FlushReceiver.sendThrottledFlush()
                }
            }
        } catch (t: Throwable) {
            NeloLogUtil.logger.info("$TAG, enqueueEventMessage error:$t")
        }
    }

    /**
     * Asks the worker for an immediate sendEvents. Nothing is added if a FLUSH_QUEUE message is
     * already queued.
     */
    fun requestFlush() {
        val msg: Message = Message.obtain()
        msg.what = MSG_FLUSH_QUEUE
        worker.post(msg)
    }

    /**
     * Blocks the calling thread for at most two seconds while the worker uploads crash events.
     * Outside the main process it only calls FlushReceiver.sendFlush and returns at once.
     */
    public fun sendCrashAndWait() {
        val isMainProcess = DeviceChecks.isMainProcess(context)
        if (!isMainProcess) {
            FlushReceiver.sendFlush()
        } else {
            // The lock is held across both the post and the await. The worker's crash handler
            // needs the same lock, so it cannot signal until await releases it, and the signal
            // cannot be missed.
            flushLock.withLock {
                val msg: Message = Message.obtain()
                msg.what = MSG_FLUSH_QUEUE_CRASH
                // If a crash flush is already queued, this post is dropped, and the wait is ended
                // by the pending one.
                worker.post(msg)

                // The wait ends on the signal, on the 2000 ms timeout, or on a spurious wakeup of
                // Condition.await.
                val start = System.currentTimeMillis()
                // send msg & wait for acknowledgement before exiting
                flushDone.await(2000L, TimeUnit.MILLISECONDS)
                val duration = System.currentTimeMillis() - start
                NeloLogUtil.logger.info("Sending crash for duration: $duration")
            }
        }
    }

    /**
     * Arms a flush after LoggerConfig.flushInterval ms, unless a delayed or an immediate flush is
     * already pending.
     */
    fun scheduleFlushDelay() {
        val msg: Message = Message.obtain()
        msg.what = MSG_FLUSH_DELAY
        worker.postDelayed(msg, LoggerConfig.flushInterval)
    }

    /**
     * A true result means the batch is deleted, and every code except 403 and 500 to 599 returns
     * true. For example, 400 gives true and the batch is dropped, while 403 or 503 give false and
     * the batch stays for the next flush.
     */
    private fun shouldRetry(code: Int): Boolean {
        return code != HttpURLConnection.HTTP_FORBIDDEN &&
                (code < HttpURLConnection.HTTP_INTERNAL_ERROR || code >= HttpURLConnection.HTTP_INTERNAL_ERROR + 100) // 500 is the base for 5XX errors
    }

    @Throws(IOException::class)
    private fun prepareMessage(rawMessage: String): String {
        return rawMessage
    }

    private fun isNetworkAvailable(): Boolean {
        return NetworkUtil2.isNetworkConnected(context)
    }

    private fun resume() {
        suspended = false
    }

    fun suspend() {
        suspended = true
    }

    fun onCleanup() {

    }

    /**
     * Uploads only CRASH events, URL by URL, and deletes each batch that was sent or that is not
     * kept for retry. It runs on the worker thread, alone for crash flushes and first inside
     * sendEvents.
     */
    fun sendCrashEvents() {
        try {
            if (!isNetworkAvailable()) {
                NeloLogUtil.logger.error("sendData, Network not Available")
                return
            }
            val isMainProcess = DeviceChecks.isMainProcess(context)
            if (!isMainProcess) {
                NeloLogUtil.logger.error("sendData, not in Main process")
                return
            }
        } catch (e: Exception) {
            NeloLogUtil.logger.error("$TAG, sendCrash checking failed", e)
        }

        // The URL list is read once under the lock, so URLs added later wait for the next flush.
        val urls: List<String>
        synchronized(database) {
            urls = database.getURLs(LogType.CRASH.value)
        }
        for (url: String in urls) {
            // Each round loads one batch, sends it, and repeats only if the deletion reports
            // events left. A kept batch leaves eventsRemaining at 0, so the loop moves to the next
            // URL instead of resending at once.
            do {
                var eventsRemaining = 0
                val result: Array<String?>?

                synchronized(database) {
                    result = database.loadPendingData(BATCH_SIZE, url, LogType.CRASH.value)
                }
                // A null result means nothing is pending for this URL and type.
                if (result == null) {
                    NeloLogUtil.logger.info("$TAG, sendCrash generateDataString result is null, url = $url")
                    break
                }
                // events are dropped unless the failure may be retried later
                var shouldDeactivate = true
                // Index 0 holds the id later passed to deleteEventsBeforeId, and index 1 holds the
                // payload.
                val lastId = result[0]
                val rawMessage: String = asString(result[1])
                var errorMessage: String? = null
                NeloLogUtil.logger.info("$TAG, sendCrash")
                try {
                    var preparedMessage: String
                    try {
                        preparedMessage = prepareMessage(rawMessage)
                    } catch (e: IOException) {
                        // IO failures while preparing become InvalidDataException, which leaves
                        // shouldDeactivate true and so drops the batch.
                        throw InvalidDataException(e)
                    }

                    SendStore.send(url, preparedMessage)
                } catch (e: ConnectErrorException) {
                    // Connection failures, like unexpected exceptions below, keep the batch for a
                    // later flush.
                    shouldDeactivate = false
                    errorMessage = "Connection error: " + e.message
                } catch (e: InvalidDataException) {
                    errorMessage = "Invalid data: " + e.message
                } catch (e: ResponseErrorException) {
                    // Server rejections drop the batch unless shouldRetry returns false, which
                    // happens for 403 and 5xx codes.
                    shouldDeactivate = shouldRetry(e.httpCode)
                    errorMessage = "ResponseErrorException: " + e.message
                } catch (e: Exception) {
                    shouldDeactivate = false
                    errorMessage = "Exception: " + e.message
                } finally {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        NeloLogUtil.logger.error("$TAG, sendCrash $errorMessage. [lastId = $lastId, url = $url]")
                    }

                    // Deletes the sent or rejected batch and returns how many events remain for
                    // this URL and type, and that count drives the loop.
                    if (shouldDeactivate) {
                        NeloLogUtil.logger.info("$TAG, sendCrash Events being flushing. [lastId = $lastId, url = $url]")
                        eventsRemaining = database.deleteEventsBeforeId(
                            lastId,
                            url,
                            LogType.CRASH.value
                        )
                        NeloLogUtil.logger.info("$TAG," + "sendCrash Events flushed. [left = $eventsRemaining, url = $url]")
                    }
                }
                // keep going until ...
            } while (eventsRemaining > 0) // we've flushed all events
        }
    }

    /**
     * Runs a full upload pass for both flush messages. It prunes old events, stops when there is
     * no network, then sends crash events before all events for every stored URL.
     */
    fun sendEvents() {
        try {
            reportEventAges()
            if (!isNetworkAvailable()) {
                NeloLogUtil.logger.error("sendData, Network not Available")
                return
            }
            val isMainProcess = DeviceChecks.isMainProcess(context)
            if (!isMainProcess) {
                NeloLogUtil.logger.error("sendData, not in Main process")
                return
            }
        } catch (e: Exception) {
            NeloLogUtil.logger.error("$TAG, sendData checking failed", e)
        }

        // Crash events are uploaded before the unfiltered pass below.
        sendCrashEvents()

        val urls: List<String>
        synchronized(database) {
            // Called without a type, unlike in the crash pass, so which events it covers is
            // decided by EventStore.
            urls = database.getURLs()
        }
        for (url: String in urls) {
            do {
                var eventsRemaining = 0
                val result: Array<String?>?
                synchronized(database) {
                    result = database.loadPendingData(BATCH_SIZE, url)
                }
                if (result == null) {
                    NeloLogUtil.logger.info("$TAG, generateDataString result is null, url = $url")
                    break
                }
                // events are dropped unless the failure may be retried later
                var shouldDeactivate = true
                val lastId = result[0]
                val rawMessage: String = asString(result[1])
                var errorMessage: String? = null
                NeloLogUtil.logger.info("$TAG, sendData")
                try {
                    val preparedMessage = try {
                        prepareMessage(rawMessage)
                    } catch (e: IOException) {
                        throw InvalidDataException(e)
                    }

                    SendStore.send(url, preparedMessage)
                } catch (e: ConnectErrorException) {
                    shouldDeactivate = false
                    errorMessage = "Connection error: " + e.message
                } catch (e: InvalidDataException) {
                    errorMessage = "Invalid data: " + e.message
                } catch (e: ResponseErrorException) {
                    shouldDeactivate = shouldRetry(e.httpCode)
                    errorMessage = "ResponseErrorException: " + e.message
                } catch (e: Exception) {
                    shouldDeactivate = false
                    errorMessage = "Exception: " + e.message
                } finally {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        NeloLogUtil.logger.error("$TAG, $errorMessage. [lastId = $lastId, url = $url]")
                    }

                    if (shouldDeactivate) {
                        NeloLogUtil.logger.info("$TAG,Events being flushing. [lastId = $lastId, url = $url]")
                        // Deletion here is not filtered by type, unlike in the crash pass.
                        eventsRemaining = database.deleteEventsBeforeId(lastId, url)
                        NeloLogUtil.logger.info("$TAG," + "Events flushed. [left = $eventsRemaining, url = $url]")
                    }
                }
                // keep going until ...
            } while (eventsRemaining > 0) // we've flushed all events
        }
    }


    /**
     * Runs all flush and delete work on one low-priority thread, so queued messages are handled
     * one at a time.
     */
    class FlushWorker : HandlerThread("Nelo.FlushWorkerThread", Thread.MIN_PRIORITY) {
        /**
         * Guards the check-then-send on the handler, so two threads cannot both see no pending
         * message and post duplicates.
         */
        private val queueLock: Any = Any()
        val handler: Handler?

        fun post(msg: Message) {
            // A message is dropped when one with the same what is already queued, and delayed
            // messages count as pending.
            synchronized(queueLock) {
                val handler = handler
                if (handler == null) {
                    NeloLogUtil.logger.error("NeloMessages Dead worker dropping a message: ${msg.what}")
                } else if (!handler.hasMessages(msg.what)) {
                    handler.sendMessage(msg)
                }
            }
        }

        /**
         * Checks for pending FLUSH_QUEUE and FLUSH_DELAY whatever msg.what is, so a delayed
         * message is skipped whenever any flush is pending.
         */
        fun postDelayed(msg: Message, delayMillis: Long) {
            synchronized(queueLock) {
                val handler = handler
                if (handler == null) {
                    NeloLogUtil.logger.error("NeloMessages Dead worker dropping a message: ${msg.what}")
                } else if (!handler.hasMessages(MSG_FLUSH_QUEUE) && !handler.hasMessages(
                        MSG_FLUSH_DELAY)
                ) {
                    handler.sendMessageDelayed(msg, delayMillis)
                }
            }
        }

        /**
         * start() must come before looper, because HandlerThread.getLooper waits until the started
         * thread has created its Looper.
         */
        init {
            start()
            handler = WorkerHandler(looper)
        }

        /**
         * Handles messages on the worker thread. The looper is non-null here because the thread
         * was started first.
         */
        inner class WorkerHandler(looper: Looper?) : Handler(looper!!) {
            override fun handleMessage(msg: Message) {
                try {
                    when (msg.what) {
                        MSG_FLUSH_DELAY -> {
                            NeloLogUtil.logger.info("handling msg (MSG_FLUSH_DELAY)")
                            sendEvents()
                        }
                        MSG_FLUSH_QUEUE -> {
                            NeloLogUtil.logger.info("handling msg (FLUSH_QUEUE)")
                            sendEvents()
                        }
                        // Holds flushLock while sending, as signalAll requires, so the waiting
                        // caller resumes only after the crash upload finishes.
                        MSG_FLUSH_QUEUE_CRASH -> flushLock.withLock {
                            NeloLogUtil.logger.info("handling msg (FLUSH_QUEUE_CRASH)")
                            sendCrashEvents()
                            NeloLogUtil.logger.info("ready to signal all")
                            flushDone.signalAll()
                        }
                        MSG_DELETE_ALL -> {
                            NeloLogUtil.logger.info("handling msg (MSG_DELETE_ALL)")
                            database.deleteAllEvents()
                        }
                        else -> throw Exception("Unexpected message received by worker: $msg")
                    }
                } catch (e: Throwable) {
                    // Every Throwable, including the one thrown for an unknown message, is logged
                    // here so the worker thread keeps running.
                    NeloLogUtil.logger.error("$TAG Worker threw an exception", e)
                }
            }

        }
    }


}
