/*
 * Fans each log call out to a set of printers and, when a one-shot tag was set on the calling
 * thread with withTag, also to fallbackPrinter. The default printer writes to Android's log behind
 * the enabled flag, and further printers can be added or removed at runtime.
 */
package com.naver.prismplayer.logger

import android.util.Log
import java.util.concurrent.CopyOnWriteArraySet

object Logger {

    const val VERBOSE = Log.VERBOSE
    const val DEBUG = Log.DEBUG
    const val INFO = Log.INFO
    const val WARN = Log.WARN
    const val ERROR = Log.ERROR
    const val ASSERT = Log.ASSERT

    /**
     * Copy-on-write set: dispatch iterates a snapshot, so adding or removing printers mid-dispatch
     * is allowed, and a printer added twice is kept once.
     */
    private val printers = CopyOnWriteArraySet<LogPrinter>().apply {
        // The lambda reads enabled each time it is invoked rather than capturing its current
        // value.
        add(FilteringPrinter(AndroidLogPrinter(), { _, _ -> enabled }))
    }

    @JvmStatic
    var fallbackPrinter: LogPrinter? = null
        /**
         * Only the read and write are synchronized; the print call on the fetched printer runs
         * outside the lock.
         */
        @Synchronized set
        @Synchronized get

    @JvmStatic
    @Volatile
    var enabled = false

    private val pendingTagLocal = ThreadLocal<String?>()
    private val pendingLevelLocal = ThreadLocal<Int?>()

    // Each thread keeps its own pending tag and level, so a message logged on another thread
    // does not consume them.
    private var pendingTag: String?
        get() = pendingTagLocal.get()
        set(value) = pendingTagLocal.set(value)
    private var pendingLevel: Int?
        get() = pendingLevelLocal.get()
        set(value) = pendingLevelLocal.set(value)

    interface LogPrinter {

        // The only method an implementation must provide; the helpers below pass a null throwable
        // except w and e.
        fun print(level: Int, tag: String, message: String, e: Throwable?)

        fun verbose(tag: String, message: String) = print(VERBOSE, tag, message, null)

        fun debug(tag: String, message: String) = print(DEBUG, tag, message, null)

        fun info(tag: String, message: String) = print(INFO, tag, message, null)

        fun warn(tag: String, message: String) = print(WARN, tag, message, null)

        fun error(tag: String, message: String) = print(ERROR, tag, message, null)

        fun w(tag: String, message: String, e: Throwable?) = print(WARN, tag, message, e)

        fun e(tag: String, message: String, e: Throwable?) = print(ERROR, tag, message, e)
    }

    fun addPrinter(printer: LogPrinter) {
        printers.add(printer)
    }

    fun removePrinter(printer: LogPrinter) {
        printers.remove(printer)
    }

    private fun dispatch(tag: String, msg: String, level: Int, tr: Throwable?) {
        printers.forEach {
            it.print(level, tag, msg, tr)
        }

        // A tag set by withTag() applies to the next message only and routes it to the fallback printer
        pendingTag?.let { tag ->
            pendingTag = null
            // Example: withTag("X", WARN) then debug("A", msg) sends DEBUG with tag A to the
            // printers and WARN with tag X to the fallback; pending values are cleared even when
            // fallbackPrinter is null.
            val l = pendingLevel ?: level
            pendingLevel = null

            fallbackPrinter?.print(l, tag, msg, tr)
        }
    }

    fun forTag(tag: String): TaggedLogger = TaggedLogger(tag)

    @JvmStatic
    @JvmOverloads
    fun withTag(tag: String, level: Int? = null): Logger = apply {
        pendingTag = tag
        pendingLevel = level
    }

    @JvmStatic
    fun callerLocation(depth: Int): String {
        val caller = Thread.currentThread().stackTrace
        // Returns an empty string when depth is past the end of the current thread's stack; a
        // class name like a.b.Foo is shortened to Foo, giving Foo.run() #42.
        return if (depth < caller.size) {
            val stack = caller[depth]
            val className = stack.className.lastIndexOf(".").let {
                if (it >= 0) {
                    stack.className.substring(it + 1)
                } else ""
            }
            "$className.${stack.methodName}() #${stack.lineNumber}"
        } else ""
    }

    @JvmStatic
    @JvmOverloads
    fun verbose(tag: String, message: String, tr: Throwable? = null) = dispatch(tag, message, VERBOSE, tr)

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, message: String, tr: Throwable? = null) = dispatch(tag, message, DEBUG, tr)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, message: String, tr: Throwable? = null) = dispatch(tag, message, INFO, tr)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, message: String, tr: Throwable? = null) = dispatch(tag, message, WARN, tr)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String, tr: Throwable? = null) = dispatch(tag, message, ERROR, tr)

    @JvmStatic
    @JvmOverloads
    fun wtf(tag: String, message: String, tr: Throwable? = null) = dispatch(tag, message, ASSERT, tr)
}
