package dispatch

import android.content.Context
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.system.EventDeliveryManager
import ui.TrackerLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Moves logs off the caller's thread: each dispatched log is stored in the delivery queue, in the
 * order dispatched, and the context's event listeners are told of it. A flush of the context asks
 * the delivery to send what is stored.
 */
internal class EventDispatcher(
    private val context: Context,
    private val transport: EventDeliveryManager,
) {
    private var executor: ExecutorService? = null

    @Synchronized
    fun start() {
        if (executor != null) return
        executor = Executors.newSingleThreadExecutor()
        NTrackerContext.instance.setFlushListener { transport.signalDelivery() }
        TrackerLogger.logDebugIfEnabled(TAG, "dispatcher started (${context.packageName})")
    }

    fun dispatch(log: NLog) {
        val executor = executor ?: throw IllegalStateException("dispatcher is not started")
        executor.execute {
            try {
                transport.enqueueLog(log)
                log.onQueued()
                NTrackerContext.instance.notifyEvent(log.toJson())
            } catch (e: Exception) {
                TrackerLogger.logErrorWithThrowable(TAG, "failed to queue event.", e)
            }
        }
    }

    companion object {
        private val TAG = EventDispatcher::class.java.simpleName
    }
}
