package logging

import com.navercorp.cineditor.common.config.NeloLogDispatcher

/**
 * Reports a caught error to the editor's log dispatcher.
 */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun log(throwable: Throwable?) {
        NeloLogDispatcher.logError(TAG, throwable?.message ?: "error", throwable)
    }
}
