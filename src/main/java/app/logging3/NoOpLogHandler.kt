/*
 * Implements LogHandler with methods that do nothing but write a warning, so a logger built
 * without a working handler still accepts every call.
 */
package app.logging3

import com.naver.nelo.sdk.android.LogLevel
import nelo.util.NeloLogUtil

class NoOpLogHandler : LogHandler {
    override fun setAttribute(key: String, value: String?) {
        NeloLogUtil.getLogger().warn("NoOpLogHandler addAttribute, " +
                "It's a no op log handler! There may be something wrong when building the logger")
    }

    /**
     * The message, throwable and attributes are discarded, and only the warning is written.
     */
    override fun log(level: LogLevel,
            message: String,
            throwable: Throwable?,
            localAttributes: Map<String, Any>,
            timestamp: Long?) {
        NeloLogUtil.getLogger().warn("NoOpLogHandler handleLog, " +
                "It's a no op log handler! There may be something wrong when building the logger")
    }

    /**
     * Returns null every time, so callers see every attribute as unset.
     */
    override fun getAttribute(key: String): String? {
        NeloLogUtil.getLogger().warn("NoOpLogHandler getAttribute, " +
                "It's a no op log handler! There may be something wrong when building the logger")
        return null
    }

    override fun removeAttribute(key: String) {
        NeloLogUtil.getLogger().warn("NoOpLogHandler removeAttribute, " +
                "It's a no op log handler! There may be something wrong when building the logger")
    }
}
