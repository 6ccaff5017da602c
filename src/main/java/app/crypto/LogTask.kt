/*
 * A Runnable that, when run, builds a NORMAL-type Log through LogBuilder from the captured server,
 * attribute changes, time, level, message and throwable, then passes it to EventFlusher. Any
 * Throwable from either step is logged, not rethrown. byteSize supplies the size estimate that
 * EventTaskQueue uses for its memory cap.
 */
package app.crypto

import app.cyvevik.receiver.EventFlusher
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.logger.NeloLogger2
import nelo.logging.LogBuilder

internal class LogTask(
    val reportServer: String,
    val copyAttrsAdd: Map<String, Any>,
    val copyAttrsRemove: Set<String>,
    val eventTime: Long?,
    val localAttributes: Map<String, Any>,
    val level: LogLevel,
    val msg: String,
    val throwable: Throwable?
) : Runnable {

    override fun run() {
        try {
            val log: Log = LogBuilder.createLog(
                reportServer,
                LogType.NORMAL,
                copyAttrsAdd,
                copyAttrsRemove,
                eventTime,
                localAttributes,
                level,
                msg,
                throwable
            )

            EventFlusher.enqueueLog(log)
        } catch (throwable: Throwable) {
            nelo.util.NeloLogUtil.logger.error("NeloLogRunnable, handleLog error", throwable)
        }
    }

    fun byteSize(): Long {
        // Counts characters, not encoded bytes: each key's length plus the length of its value's
        // string form, plus msg. For example, {"a": 12} with msg "hi" gives 1 + 2 + 2 = 5.
        // copyAttrsRemove and throwable are not counted.
        var size: Long = 0
        for ((key, value) in copyAttrsAdd) {
            size += key.length.toLong()
            size += "$value".length.toLong()
        }
        for ((key, value) in localAttributes) {
            size += key.length.toLong()
            size += "$value".length.toLong()
        }
        size += msg.length.toLong()
        return size
    }
}
