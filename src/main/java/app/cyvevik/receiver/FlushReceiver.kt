/*
 * Relays flush requests as a broadcast that this same receiver handles by calling EventFlusher.
 * sendFlush asks for an immediate flush, and sendThrottledFlush asks for a delayed one at most
 * once per LoggerConfig.flushInterval. The receiver is registered only in the object's initializer
 * and only when DeviceChecks.isAllowed passes, so otherwise nothing here calls EventFlusher. Both
 * senders share lastFlushTime.
 */
package app.cyvevik.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.logging2.LoggerConfig
import com.naver.nelo.sdk.android.AppLogger
import nelo.util.DeviceChecks
import nelo.util.NeloLogUtil

@SuppressLint("StaticFieldLeak")
object FlushReceiver : BroadcastReceiver() {
    private val ACTION_FLUSH = "com.naver.nelo.sdk.android.flush"
    private val EXTRA_MSG = "MSG"

    /**
     * Read once, when the object is first initialized, so AppLogger.context must already be set by
     * then.
     */
    private val context = AppLogger.context
    @Volatile
    private var lastFlushTime = 0L

    /**
     * The body is empty; calling it loads the object so the init block below runs.
     */
    fun init() {}

    init {
        try {
            val isAllowedForLocalProxy = DeviceChecks.isAllowed(context)
            if (isAllowedForLocalProxy) {
                val intentFilter = IntentFilter()
                intentFilter.addAction(ACTION_FLUSH)
                context.registerReceiver(this, intentFilter)
            }
        } catch (e: Exception) {
            NeloLogUtil.getLogger().error("FlushBroadcastReceiver, init error")
        }
    }

    fun sendFlush() {
        val intent = Intent()
        intent.action = ACTION_FLUSH
        intent.putExtra(EXTRA_MSG, 3)
        context.sendBroadcast(intent)
        // Setting this here means an immediate flush also holds off throttled flushes for the next
        // interval.
        lastFlushTime = System.currentTimeMillis()
    }

    fun sendThrottledFlush() {
        // Example: with an interval of 5000 and a last send at 10000, a call at 14000 returns
        // early, while a call at 15000 sends.
        if (System.currentTimeMillis() - lastFlushTime < LoggerConfig.flushInterval) {
            return
        }
        val intent = Intent()
        intent.action = ACTION_FLUSH
        intent.putExtra(EXTRA_MSG, 5)
        context.sendBroadcast(intent)
        lastFlushTime = System.currentTimeMillis()
    }

    /**
     * A missing extra, or any value other than 3 or 5, is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // 3 is sent by sendFlush, 5 by sendThrottledFlush
        if (intent.extras?.get(EXTRA_MSG) == 3) {
            EventFlusher.requestFlush()
        } else if (intent.extras?.get(EXTRA_MSG) == 5) {
            EventFlusher.scheduleFlushDelay()
        }
    }
}
