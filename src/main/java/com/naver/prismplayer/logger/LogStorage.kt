/*
 * Keeps recent log lines in memory for export: print stamps each call on the caller's thread and
 * posts the buffering to one background HandlerThread, while getRecentLogs reads the same buffer
 * under a shared lock and can gzip-Base64 the text.
 */
package com.naver.prismplayer.logger

import android.os.Handler
import android.os.HandlerThread
import com.naver.prismplayer.logger.Logger.LogPrinter
import com.naver.prismplayer.utils.gzipBase64
import java.util.Calendar
import java.util.LinkedList

/**
 * 런타임에 발생하는 로그들이 저장되는 클래스
 */
object LogStorage : LogPrinter {
    private const val MAX_LINES = 1500

    /**
     * Lowest level that is stored, see [Logger.VERBOSE]
     */
    private const val MIN_LEVEL = 2

    private val thread by lazy {
        HandlerThread("LogStorage.Thread").apply { start() }
    }

    private val handler by lazy {
        Handler(thread.looper)
    }

    private val lock = Any()

    private val buffer = LinkedList<String>()

    private fun addLine(line: String) {
        buffer.add(line)
        // Trims the oldest lines until fewer than MAX_LINES remain, so memory stays bounded.
        while (buffer.size >= MAX_LINES) {
            buffer.removeFirst()
        }
    }

    private fun timestamp(): String = Calendar.getInstance().run {
        val hour = get(Calendar.HOUR_OF_DAY)
        val min = get(Calendar.MINUTE)
        val sec = get(Calendar.SECOND)
        val mSec = get(Calendar.MILLISECOND)
        String.format("%02d:%02d:%02d.%03d", hour, min, sec, mSec)
    }

    fun getRecentLogs(
        maxLines: Int = MAX_LINES,
        compact: Boolean = false
    ): String {
        // A maxLines of MAX_LINES or more returns the whole buffer; joining happens under the
        // lock, compression outside it.
        val logs = synchronized(lock) {
            (if (maxLines < MAX_LINES) buffer.takeLast(maxLines) else buffer).joinToString(separator = "\n")
        }
        return if (compact) logs.gzipBase64() else logs
    }

    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        if (level < MIN_LEVEL || message.isBlank()) {
            return
        }
        // Taken before posting, so the stamp reflects the call time, e.g. 9:05:03 and 7 ms gives
        // 09:05:03.007.
        val time = timestamp()
        safePost {
            synchronized(lock) {
                // Each line of a multi-line message becomes its own entry with the same prefix.
                message.lines()
                    .forEach { line ->
                        addLine("$time | ${level.priorityLabel()} | $tag | $line")
                    }
                if (e != null) {
                    addLine(e.toString())
                }
            }
        }
    }

    private fun safePost(block: () -> Unit) {
        handler.post {
            // Failures inside the block are caught here so they do not propagate into the handler
            // thread's looper.
            runCatching(block)
        }
    }
}
