package com.naver.prismplayer.logger

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import nelo.transport.e_2
import nelo.transport.r_2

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
     * Starts null; the constructor's userId is only handed to r_2.y1, so this property changes
     * only through setTag.
     */
    override var userId: String? = null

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
        // when r_2.A1 returns true for PROJECT_NAME.
        check(!r_2.A1(PROJECT_NAME))
        val task = Runnable {
            try {
                // userId here is the constructor parameter, which shadows the property; null is
                // sent as "".
                r_2.y1(
                    PROJECT_NAME,
                    application,
                    reportServer,
                    e_2(),
                    APP_TAG,
                    projectVersion,
                    userId ?: ""
                )
                r_2.C1(PROJECT_NAME, "AppName", appName)
                r_2.C1(PROJECT_NAME, "AppVersion", appVersion)
                r_2.C1(PROJECT_NAME, "PlayerId", playerId)
            } catch (e: Throwable) {
            }
        }
        // Posting from other threads queues setup ahead of later tasks; on the logger thread it
        // runs inline instead.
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
        const val PROJECT_NAME = "neonplayer-android"
        const val APP_TAG = "neonplayer-android"
    }

    override fun setTag(tag: String?) {
        userId = tag

        val task = Runnable {
            try {
                // Null or blank tags are sent as "".
                r_2.D2(PROJECT_NAME, if (tag.isNullOrBlank()) "" else tag)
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
                // "Tag" is set before the level call so each entry carries its tag; the value
                // stays until the next print.
                r_2.C1(PROJECT_NAME, "Tag", tag)
                when (priority) {
                    Log.DEBUG -> r_2.y(PROJECT_NAME, throwable, errorCode, message)
                    Log.INFO -> r_2.q1(PROJECT_NAME, throwable, errorCode, message)
                    Log.WARN -> r_2.M2(PROJECT_NAME, throwable, errorCode, message)
                    Log.ERROR -> r_2.G(PROJECT_NAME, throwable, errorCode, message)
                    Log.ASSERT -> r_2.O(PROJECT_NAME, throwable, errorCode, message)
                }
                // Also runs for priorities above ASSERT, which log nothing in the when.
                if (priority >= Log.ERROR) {
                    r_2.R(PROJECT_NAME)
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
                        r_2.E1(PROJECT_NAME, key)
                    } else {
                        r_2.C1(PROJECT_NAME, key, value)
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
