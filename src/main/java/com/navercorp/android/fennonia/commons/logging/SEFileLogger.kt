/*
 * Writes tagged log lines to files in a seLog directory through a java.util.logging logger.
 * startFileLogging attaches a RollingFileHandler and sets the enabled flag under a lock, and it
 * must run first, because log2 drops every message while the flag is off. stopFileLogging flushes,
 * closes and detaches that handler, then clears the flag.
 */
package com.navercorp.android.fennonia.commons.logging

import android.content.Context
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger

object SEFileLogger {

    private const val LOGGER_NAME = "SELog"
    private const val MAX_FILE_BYTES = 10 * 1024 * 1024
    private const val MAX_FILE_COUNT = 10
    private val LOCK = Any()

    private val logger: Logger by lazy {
        Logger.getLogger(LOGGER_NAME).apply {
            level = Level.ALL
            // Without this, records would also go to the root logger's handlers instead of only to
            // the file handler added here.
            useParentHandlers = false
        }
    }

    private var enabled = false

    fun isEnabled(): Boolean = enabled

    /**
     * seLog 디렉토리를 생성하고 파일 핸들러를 attach 한다.
     */
    fun startFileLogging(context: Context): Boolean {
        synchronized(LOCK) {
            // Repeated starts return true without attaching a second handler.
            if (enabled) return true

            if (!attachFileHandler(logger, context)) {
                return false
            }

            enabled = true
            return true
        }
    }

    fun stopFileLogging() {
        synchronized(LOCK) {
            if (!enabled) return
            removeFileHandler(logger)
            enabled = false
        }
    }

    /**
     * [startFileLogging] 이후 호출해야함
     */
    fun log2(priority: String, tag: String, message: String?) {
        // A null message is concatenated as the text null, for example "d/SEONE.Tag | null".
        if (!enabled) return
        logger.log(
            Level.INFO,
            priority + "/" + tag
                    + " | " + message
        )
    }

    private fun attachFileHandler(logger: Logger, context: Context) : Boolean {
        // - 파일 핸들러가 이미 있는 경우에는, 추가하지 않는다.
        val hasExistingFileHandler = this.logger.handlers.any { handler ->
            handler is RollingFileHandler
        }

        // - 디렉토리를 생성하고, 파일 핸들러를 추가한다.
        if (!hasExistingFileHandler) {
            // getExternalFilesDir returns null when shared storage is unavailable, and then the
            // internal files directory is used.
            val rootDirPath = context.getExternalFilesDir(null)?.absolutePath ?: context.filesDir.absolutePath
            val logDirPath = rootDirPath + File.separator + "seLog"

            val logDir = File(logDirPath)
            logDir.mkdirs()

            // mkdirs returns false when the directory already exists, so success is judged by
            // existence instead.
            if (!logDir.exists()) {
                return false
            }

            val logFileNamePattern = logDirPath + File.separator + "seLog%g.txt"
            logger.addHandler(RollingFileHandler(logFileNamePattern))
        }

        return true
    }

    private fun removeFileHandler(logger: Logger) {
        val target = logger.handlers.firstOrNull { handler ->
            handler is RollingFileHandler
        } ?: return

        // Flush and close errors are swallowed so that the handler is still detached.
        try {
            target.flush()
            target.close()
        } catch (e: Throwable) {
        }

        this.logger.removeHandler(target)
    }

}
