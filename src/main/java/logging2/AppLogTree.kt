/*
 * Forwards Timber log calls to the dispatcher method for the same Android priority, once the
 * parent's minimum-priority check has passed.
 */
package logging2

import android.util.Log
import com.navercorp.cineditor.common.config.NeloLogDispatcher

/**
 * priority에 따라 [NeloLogDispatcher]로 로그를 전달하는 [PrefixedTree]
 */
@Suppress("PropertyName")
class AppLogTree(minPriority: Int) : PrefixedTree(minPriority) {
    /**
     * VERBOSE and any unlisted priority fall through the when and are dropped. ASSERT goes to the
     * fatal method.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.DEBUG -> NeloLogDispatcher.logDebug(tag, message, t)
            Log.INFO -> NeloLogDispatcher.logInfo(tag, message, t)
            Log.WARN -> NeloLogDispatcher.logWarn(tag, message, t)
            Log.ERROR -> NeloLogDispatcher.logError(tag, message, t)
            Log.ASSERT -> NeloLogDispatcher.logFatal(tag, message, t)
        }
    }
}
