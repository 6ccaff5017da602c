/*
 * Forwards player log calls to the static NeloLog API under one fixed project name, running each
 * NeloLog call on a dedicated HandlerThread. Construction refuses a project that NeloLog already
 * reports as initialized. It then queues initNamed and three trace attributes, so later setTag,
 * print and addProperties tasks from the same thread queue behind them. Each task runs inline when
 * already on the logger thread's looper and is otherwise posted. Any Throwable it throws is
 * swallowed.
 */
package com.naver.prismplayer.logger

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import nelo.transport.NeloLog
import nelo.transport.ThriftConnectorFactory

class LegacyNeloWrapper constructor(
    application: Application,
    reportServer: String,
    projectVersion: String,
    appName: String,
    appVersion: String,
    playerId: String,
    userId: String? = null
) : LogSink {

    /**
     * Starts null; the constructor's userId is only handed to NeloLog.initNamed, so this property changes
     * only through setTag.
     */
    override var userId: String? = null

    /**
     * Lazy, yet init reads it, so the thread starts during construction, and nothing here quits
     * it.
     */
    private val thread = lazy {
        HandlerThread("LoggerThread").apply {
            start()
        }
    }
    private val handler = lazy {
        Handler(thread.value.looper)
    }

    init {
        // Runs on the caller thread outside any try, so construction throws IllegalStateException
        // when NeloLog.isInitialized returns true for PROJECT_NAME.
        check(!NeloLog.isInitialized(PROJECT_NAME))
        // initNamed happens inside this task, after the check above has already passed on the
        // caller thread.
        val task = Runnable {
            try {
                // Inside init, userId names the constructor parameter, not the property, and a
                // null one is sent as an empty string.
                NeloLog.initNamed(
                    PROJECT_NAME,
                    application,
                    reportServer,
                    ThriftConnectorFactory(),
                    APP_TAG,
                    projectVersion,
                    userId ?: ""
                )
                // AppName, AppVersion and PlayerId go in as trace entries keyed by name, the same
                // call print uses for Tag.
                NeloLog.logTraceTo(PROJECT_NAME, "AppName", appName)
                NeloLog.logTraceTo(PROJECT_NAME, "AppVersion", appVersion)
                NeloLog.logTraceTo(PROJECT_NAME, "PlayerId", playerId)
            } catch (e: Throwable) {
            }
        }
        if (Looper.myLooper() == thread.value.looper) {
            task.run()
        } else {
            handler.value.post(task)
        }
    }

    // Runs the block on the logger thread, swallowing any failure.
    private fun runSafely(block: (LogSink) -> Unit) {
        val task = Runnable {
            try {
                block(this)
            } catch (e: Throwable) {
            }
        }
        if (Looper.myLooper() == thread.value.looper) {
            task.run()
        } else {
            handler.value.post(task)
        }
    }

    companion object {
        /**
         * One string serves both as the project name keying every NeloLog call and as the app tag
         * given at init.
         */
        const val PROJECT_NAME = "neonplayer-android"
        const val APP_TAG = "neonplayer-android"
    }

    override fun setTag(tag: String?) {
        userId = tag

        val task = Runnable {
            try {
                // Null, empty or whitespace-only tags are sent as an empty string, e.g. "  "
                // becomes "", while the userId property keeps the raw value.
                NeloLog.setUserIdOf(PROJECT_NAME, if (tag.isNullOrBlank()) "" else tag)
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
        val task = Runnable {
            try {
                // The Tag trace is written before the level call, so a print with an unmatched
                // priority still records it.
                NeloLog.logTraceTo(PROJECT_NAME, "Tag", tag)
                // Priorities other than these five, such as Log.VERBOSE (2), log no message.
                when (priority) {
                    Log.DEBUG -> NeloLog.logDebugTo(PROJECT_NAME, throwable, errorCode, message)
                    Log.INFO -> NeloLog.logFatalTo(PROJECT_NAME, throwable, errorCode, message)
                    Log.WARN -> NeloLog.logWarnTo(PROJECT_NAME, throwable, errorCode, message)
                    Log.ERROR -> NeloLog.logThrowableTo(PROJECT_NAME, throwable, errorCode, message)
                    Log.ASSERT -> NeloLog.logExceptionTo(PROJECT_NAME, throwable, errorCode, message)
                }
                // Log.ERROR (6) and Log.ASSERT (7) flush the project; lower levels do not.
                if (priority >= Log.ERROR) {
                    NeloLog.flushOf(PROJECT_NAME)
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

    override fun addProperties(vararg property: Pair<String, String?>) {
        val task = Runnable {
            try {
                property.forEach { (key, value) ->
                    if (value == null) {
                        NeloLog.clearLogsOf(PROJECT_NAME, key)
                    } else {
                        NeloLog.logTraceTo(PROJECT_NAME, key, value)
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
}
