/*
 * Tests Logger's global switches. enabled decides whether messages reach logcat, which is read
 * here through Robolectric's ShadowLog. withTag sends only the next message from the calling
 * thread to fallbackPrinter, with the given tag and level. Both settings live on the Logger
 * object, so tearDown resets them after each test.
 */
package com.naver.prismplayer.logger

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    @After
    fun tearDown() {
        Logger.enabled = false
        Logger.fallbackPrinter = null
    }

    @Test
    fun logsReachLogcatOnlyWhileEnabled() {
        // ShadowLog keeps entries from earlier calls, so it is cleared before the logs are
        // counted.
        ShadowLog.clear()
        Logger.enabled = false
        Logger.debug("PlayerTest", "hidden")
        assertTrue(ShadowLog.getLogsForTag("PlayerTest").isEmpty())

        Logger.enabled = true
        // warn is logged at Log.WARN, and the throwable is passed along with the message.
        Logger.warn("PlayerTest", "shown", IllegalStateException("boom"))
        val logs = ShadowLog.getLogsForTag("PlayerTest")
        assertEquals(1, logs.size)
        assertEquals(Log.WARN, logs[0].type)
        assertEquals("shown", logs[0].msg)
        assertTrue(logs[0].throwable is IllegalStateException)
    }

    @Test
    fun withTagSendsTheNextMessageToTheFallbackPrinter() {
        val seen = mutableListOf<String>()
        Logger.fallbackPrinter = object : Logger.LogPrinter {
            override fun print(level: Int, tag: String, message: String, e: Throwable?) {
                seen += "$level|$tag|$message"
            }
        }
        // Only "first" is printed: withTag overrides a single message, and "second", with no
        // override, does not reach the fallback printer.
        Logger.withTag("Nelo", Log.ERROR).info("Player", "first")
        Logger.info("Player", "second")
        assertEquals(listOf("${Log.ERROR}|Nelo|first"), seen)
    }

    @Test
    fun aMessageFromAnotherThreadLeavesTheTagForTheNextMessageHere() {
        val seen = mutableListOf<String>()
        Logger.fallbackPrinter = object : Logger.LogPrinter {
            override fun print(level: Int, tag: String, message: String, e: Throwable?) {
                // The list is synchronized because print can run on the worker thread as well as
                // the test thread.
                synchronized(seen) { seen += "$tag|$message" }
            }
        }
        Logger.withTag("Nelo")
        // join makes the worker's message come before "first". This shows that a pending withTag
        // on this thread is not used up by a message from another thread.
        Thread { Logger.info("Worker", "elsewhere") }.apply { start(); join() }
        Logger.info("Player", "first")
        assertEquals(listOf("Nelo|first"), seen)
    }
}
