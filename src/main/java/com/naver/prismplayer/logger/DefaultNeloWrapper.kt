/*
 * Forwards player log calls to a NeloLogger2 instance, doing every logger call on one dedicated
 * HandlerThread. Each public method wraps its work in a Runnable. That Runnable runs inline when
 * already on the thread's looper and is otherwise posted to its Handler, so work posted from one
 * caller thread runs in posting order. Any Throwable inside a task is swallowed, so logging
 * failures never reach callers.
 */
package com.naver.prismplayer.logger

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.logger.NeloLogger2

class DefaultNeloWrapper(
    reportServer: String,
    txtToken: String,
    projectVersion: String,
    appName: String,
    appVersion: String,
    playerId: String,
    override var userId: String? = null
) : LogSink {

    /**
     * Lazy, but init reads thread.value, so the thread is started during construction, and nothing
     * here stops it.
     */
    private val thread = lazy {
        HandlerThread("DefaultNeloWrapperThread").apply {
            start()
        }
    }
    private val handler = lazy {
        Handler(thread.value.looper)
    }

    /**
     * Built and set to DEBUG on the constructing thread; every later call on it goes through a
     * task.
     */
    private val logger = NeloLogger2.Builder(txtToken, projectVersion, reportServer)
        .build()
        .apply { setLogLevel(LogLevel.DEBUG) }

    init {
        // Reads the userId property when the task runs, so a setTag made before then is the value
        // applied here.
        val setupTask = Runnable {
            try {
                logger.setUserId(userId)
                logger.addAttribute("AppName", appName)
                logger.addAttribute("AppVersion", appVersion)
                logger.addAttribute("PlayerId", playerId)
            } catch (e: Throwable) {
            }
        }
        // Posting from another thread keeps this setup ahead of any task later posted from that
        // same thread.
        if (Looper.myLooper() == thread.value.looper) {
            setupTask.run()
        } else {
            handler.value.post(setupTask)
        }
    }

    override fun setTag(tag: String?) {
        // userId changes at once on the caller thread; setUserId only sees the tag when the posted
        // task runs.
        userId = tag

        val task = Runnable {
            try {
                logger.setUserId(tag)
            } catch (e: Throwable) {
            }
        }
        if (Looper.myLooper() == thread.value.looper) {
            task.run()
        } else {
            handler.value.post(task)
        }
    }

    override fun print(
        priority: Int,
        tag: String,
        message: String,
        errorCode: String,
        throwable: Throwable?
    ) {
        val logTask = Runnable {
            try {
                val extraAttr = buildExtras(errorCode, tag)
                // Any other priority, such as Log.VERBOSE (2), matches no branch and logs nothing.
                when (priority) {
                    Log.DEBUG -> {
                        logger.debug(message, throwable, extraAttr)
                    }
                    Log.INFO -> {
                        logger.info(message, throwable, extraAttr)
                    }
                    Log.WARN -> {
                        logger.warn(message, throwable, extraAttr)
                    }
                    Log.ERROR -> {
                        logger.error(message, throwable, extraAttr)
                    }
                    Log.ASSERT -> {
                        logger.wtf(message, throwable, extraAttr)
                    }
                }
                // Log.ERROR is 6 and Log.ASSERT is 7, so both trigger AppLogger.flush; Log.WARN
                // (5) does not.
                if (priority >= Log.ERROR) {
                    AppLogger.flush()
                }
            } catch (e: Throwable) {
            }
        }
        if (Looper.myLooper() == thread.value.looper) {
            logTask.run()
        } else {
            handler.value.post(logTask)
        }
    }

    override fun addProperties(vararg property: Pair<String, String?>) {
        val task = Runnable {
            try {
                // removeAttribute runs for every key; a null value skips the set, so only the removal is applied to
                // that key.
                property.forEach { (key, value) ->
                    logger.removeAttribute(key)
                    if (value != null) {
                        logger.addAttribute(key, value)
                    }
                }
            } catch (e: Throwable) {
            }
        }
        if (Looper.myLooper() == thread.value.looper) {
            task.run()
        } else {
            handler.value.post(task)
        }
    }

    /**
     * Called inside each print task, so a fresh two-entry map is built per message.
     */
    fun buildExtras(errorCode: String, tag: String): Map<String, Any> {
        return mapOf(
            "errorCode" to errorCode,
            "Tag" to tag
        )
    }

    // Runs the block on the logger thread, swallowing any failure.
    fun runSafely(block: (LogSink) -> Unit) {
        val logTask = Runnable {
            try {
                // Sink calls made by the block already run on the logger thread, so they run
                // inline instead of being posted again.
                block(this)
            } catch (e: Throwable) {
            }
        }
        if (Looper.myLooper() == thread.value.looper) {
            logTask.run()
        } else {
            handler.value.post(logTask)
        }
    }
}
