/*
 * Creates threads that all share one given name and send any uncaught exception to the SDK logger.
 */
package app.crypto

import java.util.concurrent.ThreadFactory
import nelo.util.NeloLogUtil

class NamedThreadFactory(
    private val name: String
) : ThreadFactory {

    override fun newThread(r: Runnable): Thread {
        return Thread(r, name).apply {
            // Each thread gets its own handler instance; the handler holds no state.
            uncaughtExceptionHandler = LoggingExceptionHandler()
        }
    }

    class LoggingExceptionHandler : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            NeloLogUtil.logger.error(
                "ThreadPoolException: thread = $thread",
                throwable
            )
        }
    }
}
