package androidx.media3.common.util

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerEvent

/**
 * [SystemClock] that creates [DebugHandler]s and logs blocked threads.
 *
 * @property analyticsEventListener Optional listener for thread timing analytics events.
 */
class DebugClock(
    private val analyticsEventListener: ((PlayerEvent) -> Unit)? = null
) : SystemClock() {
    /**
     * Only logs the blocked thread's name; the listener is not told.
     */
    override fun onThreadBlocked() {
        Logger.debug(TAG, "[onThreadBlocked] ${Thread.currentThread().name}")
    }

    /**
     * Every handler from this clock is a DebugHandler sharing the one listener, so its threads
     * report timings.
     */
    override fun createHandler(looper: Looper, callback: Handler.Callback?): HandlerWrapper =
        SystemHandlerWrapper(DebugHandler(looper, callback, analyticsEventListener))

    companion object {
        const val TAG = "DebugClock"
    }
}
