package com.navercorp.fennonia.core.logging

import android.os.Looper
import androidx.startup.AppInitializer
import com.nhn.android.kin.MainActivity
import kotlinx.coroutines.runBlocking
import com.navercorp.android.fennonia.commons.logging.SEFileLogger
import java.io.File
import logsink.SeOneSink
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The editor's crash logging: the handler its screen installs keeps a crash, and the crash is
 * reported to the editor's log when the app next opens a screen.
 */
@RunWith(RobolectricTestRunner::class)
class LoggingFacadeTest {
    private val context = RuntimeEnvironment.getApplication()

    /** An editor screen, which takes the facade's own logging steps. */
    private val editor = object : LoggingFacade {}

    @After
    fun tearDown() {
        editor.releaseLogging()
        SEFileLogger.stopFileLogging()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun aCrashIsKeptAndReportedWhenTheNextScreenOpens() {
        // The start-up provider's entry, as the platform runs it when the app starts.
        AppInitializer.getInstance(context).initializeComponent(DefaultCrashHandlerInitializer::class.java)
        editor.initCrashLogger(context, "kin")
        // The editor's own log file, where its error reports are written.
        assertTrue(SEFileLogger.startFileLogging(context))
        assertSame(DefaultCrashHandler, Thread.getDefaultUncaughtExceptionHandler())

        DefaultCrashHandler.uncaughtException(Thread.currentThread(), IllegalStateException("editor crashed"))
        val store = RecentCrashDataStore(context)
        idleUntil { runBlocking { store.getRecentCrash() } != null }

        // The handler watches for the next screen that opens.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Reported once: the kept crash is gone, and the report is in the log.
        idleUntil { runBlocking { store.getRecentCrash() } == null }
        assertNull(runBlocking { store.getRecentCrash() })
        val log = File(context.getExternalFilesDir(null) ?: context.filesDir, "seLog").listFiles()!!
            .joinToString("\n") { it.readText() }
        assertTrue(log, log.lines().any { "SEONE.${DefaultCrashHandler.UNCAUGHT_EXCEPTION_TAG}" in it && "editor crashed" in it })
        // and in the host's log sink.
        assertTrue(SeOneSink.recentReports().any { it.tag == DefaultCrashHandler.UNCAUGHT_EXCEPTION_TAG && it.message == "editor crashed" })
    }
}
