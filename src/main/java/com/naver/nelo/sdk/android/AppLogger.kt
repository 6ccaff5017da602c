package com.naver.nelo.sdk.android

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import com.naver.nelo.sdk.android.anr.AnrDetector
import app.crash.CrashHandler
import app.crash.ThrowableCallback
import app.crypto.EventStore
import app.crypto.EventTaskQueue
import app.logging2.CrashConfig
import app.logging2.LoggerConfig
import app.logging3.LogcatLogHandler
import app.logging3.NoOpLogHandler
import app.cyvevik.receiver.EventFlusher
import com.naver.nelo.sdk.android.logger.BaseBuilder
import com.naver.nelo.sdk.android.logger.NeloLogger2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import nelo.util.DeviceChecks
import nelo.util.NeloLogUtil

/**
 * The suppression relies on [context] holding only the application context, which internalInit
 * assigns.
 */
@SuppressLint("StaticFieldLeak")
object AppLogger {

    /**
     * Clears all local logs by requesting a deletion of all logs that are currently saved locally.
     */
    @JvmStatic
    fun clearLocalLogs() {
        try {
            NeloLogUtil.getLogger().info("AppLogger.clearLocalLogs")
            EventFlusher.requestDeleteAll()
        } catch (e: Exception) {
            NeloLogUtil.getLogger().wtf("AppLogger.clearLocalLogs error", e)
        }
    }

    /**
     * Flushes all local logs by requesting a flush of all logs that are saved locally.
     */
    @JvmStatic
    fun flush() {
        try {
            NeloLogUtil.getLogger().info("AppLogger.flush")
            EventFlusher.suspend()
            EventFlusher.requestFlush()
        } catch (e: Exception) {
            NeloLogUtil.getLogger().wtf("AppLogger.flush error", e)
        }
    }

    /**
     * Returns application level instance of logger.
     *
     * @return application level instance of logger.
     */
    @JvmStatic
    fun getLogger(): NeloLogger2 {
        // Never returns null. Before a successful build this returns the default NoOp-backed
        // logger and only logs an error.
        return synchronized(AppLogger::class.java) {
            if (!built.get())
                NeloLogUtil.getLogger().error("AppLogger has not been built, please first call the AppLogger.Builder().build() to build AppLogger")
            AppLogger.logger
        }
    }

    /**
     * Sets crash callback if you want to customize the report way.
     *
     * @param callback crash callback
     */
    @JvmStatic
    fun setCrashCallback(callback: ThrowableCallback?) {
        try {
            NeloLogUtil.getLogger().info("AppLogger.setCrashCallback $callback")
            CrashHandler.crashCallback = callback
        } catch (e: Exception) {
            NeloLogUtil.getLogger().wtf("AppLogger.setCrashCallback error", e)
        }
    }

    /**
     * Sets crash report mode.
     *
     *  * SILENT is the default option, it will auto report your crash to our server silently.
     *  * DIALOG will show a dialog with custom texts(can be set in [Builder]) and then auto report your crash to our server silently when you click on the 'OK' button in the dialog.
     *  * NONE will ignore and do nothing to crashes.
     *
     *
     * @param mode crash report mode
     */
    @JvmStatic
    fun setCrashReportMode(mode: CrashReportMode?) {
        try {
            NeloLogUtil.getLogger().info("AppLogger.setCrashReportMode $mode")
            // A null mode is ignored and the current crash report mode is kept.
            if (mode != null) {
                CrashConfig.setCrashReportMode(mode)
            }
        } catch (e: Exception) {
            NeloLogUtil.getLogger().wtf("AppLogger.setCrashReportMode error", e)
        }
    }

    private fun updateDebuggable(context: Context): Boolean {
        // Debuggable comes from the application flags. Logcat logging is only enabled here, never
        // disabled.
        debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        if (debuggable) {
            LogcatLogHandler.enable()
        }
        return debuggable
    }

    internal fun internalInit(context: Context) {
        try {
            synchronized(AppLogger::class.java) {
                // Later calls return without changes, even when given a different context.
                if (initialized.get())
                    return
                this.context = context.applicationContext
                updateDebuggable(context)
                // The queue is reset before InitTask is enqueued. initialized is set only after
                // enqueueing, so if an exception is thrown it stays false and a later call
                // retries.
                EventTaskQueue.reset()
                CrashHandler.install()
                EventTaskQueue.enqueue(InitTask)
                initialized.set(true)
            }
        } catch (e: Exception) {
            NeloLogUtil.getLogger().error("internalInit error", e)
        }
    }

    /**
     * Settings are stored unchecked. They are clamped and applied only by a successful [build]; a
     * second build keeps the first logger.
     */
    class Builder(txtToken: String?, projectVersion: String?, reportServer: String?) :
        BaseBuilder<Builder>(txtToken, projectVersion, reportServer) {

        private var internalLog: Boolean = false

        // Config
        private var flushInterval: Long = 5000L
        private var flushTriggerSize: Int = 100
        /**
         * 16 MiB default. setNeloConfig compares against this same value to tell whether a size
         * was set explicitly.
         */
        private var maxCacheSize: Long = 16777216L

        // Crash
        private var crashReportMode: CrashReportMode = CrashReportMode.SILENT
        private var crashDialogTitle = "App has crashed."
        private var crashDialogText =
            "An unexpected error occurred forcing the application to stop. Please help us fix this by sending us error data, all you have to do is click OK."

        // ANR Detector
        private var anrDetection: Boolean = true

        /**
         * Sets crash report mode.
         *
         *  * SILENT is the default option, it will auto report your crash to our server silently.
         *  * DIALOG will show a dialog with custom texts(can be set in [Builder]) and then auto report your crash to our server silently when you click on the 'OK' button in the dialog.
         *  * NONE will ignore and do nothing to crashes.
         *
         *
         * @param crashReportMode crash report mode
         */
        fun setCrashReportMode(crashReportMode: CrashReportMode): Builder {
            try {
                NeloLogUtil.getLogger().info("Builder.setCrashReportMode $crashReportMode")
                this.crashReportMode = crashReportMode
            } catch (e: Exception) {
                NeloLogUtil.getLogger().error("setCrashReportMode error", e)
            }
            return this
        }

        /**
         * Sets the title of crash dialog [crashReportMode].
         *
         * @param crashDialogTitle crashdialog title
         */
        fun setCrashDialogTitle(crashDialogTitle: String): Builder {
            try {
                NeloLogUtil.getLogger().info("Builder.setCrashDialogTitle $crashDialogTitle")
                this.crashDialogTitle = crashDialogTitle
            } catch (e: Exception) {
                NeloLogUtil.getLogger().error("setCrashDialogTitle error", e)
            }
            return this
        }

        /**
         * Sets the text of crash dialog in [crashReportMode].
         *
         * @param crashDialogText crash dialog text
         */
        fun setCrashDialogText(crashDialogText: String): Builder {
            try {
                NeloLogUtil.getLogger().info("Builder.setCrashDialogText $crashDialogText")
                this.crashDialogText = crashDialogText
            } catch (e: Exception) {
                NeloLogUtil.getLogger().error("setCrashDialogText error", e)
            }
            return this
        }

        /**
         * Sets flush trigger size, default is 100.
         *
         *
         * Configurable range is [50, 200].
         *
         * @param flushTriggerSize flush trigger size
         */
        fun setFlushTriggerSize(flushTriggerSize: Int): Builder {
            try {
                NeloLogUtil.getLogger().info("Builder.setFLushTriggerSize $flushTriggerSize")
                // Stored as given; setNeloConfig clamps it to [50, 200] and logs an error when the
                // value changes.
                this.flushTriggerSize = flushTriggerSize
            } catch (e: Exception) {
                NeloLogUtil.getLogger().error("setFLushTriggerSize error", e)
            }
            return this
        }

        /**
         * Sets flush interval, default is 5000ms.
         *
         * Configurable range is [5000, 30000].
         *
         * @param flushInterval flush interval
         */
        fun setFlushInterval(flushInterval: Long): Builder {
            try {
                NeloLogUtil.getLogger().info("Builder.setFlushInterval $flushInterval")
                this.flushInterval = flushInterval
            } catch (e: Exception) {
                NeloLogUtil.getLogger().error("setFlushInterval error", e)
            }
            return this
        }

        /**
         * Sets max cache size, default is 16MB.
         *
         *
         * Configurable range is [10MB, 30MB].
         *
         * @param bytes cache size
         */
        fun setMaxCacheSize(bytes: Long): Builder {
            try {
                NeloLogUtil.getLogger().info("Builder.setMaxCacheSize $bytes")
                this.maxCacheSize = bytes
            } catch (e: Exception) {
                NeloLogUtil.getLogger().error("setMaxCacheSize error", e)
            }
            return this
        }

        private fun setNeloConfig() {
            val deviceChecks = DeviceChecks
            val config = LoggerConfig.INSTANCE
            // Cache size is applied only from the main process. The isInitialized check avoids
            // reading the lateinit [AppLogger.context] before it is set.
            if (deviceChecks.isMainProcess(context) || (AppLogger::context.isInitialized && deviceChecks.isMainProcess(
                    AppLogger.context
                ))
            ) {
                config.maxFileSize =
                    config.clampLong(maxCacheSize, 10485760L, 31457280L)
                if (config.maxFileSize != maxCacheSize) {
                    NeloLogUtil.getLogger().error("cacheSize configurable range is [10485760, 31457280], input = $maxCacheSize")
                }
                EventStore.commitCacheSize(config.maxFileSize)
            } else {
                // Outside the main process a non-default size is dropped with a warning; the
                // default passes silently.
                if (16777216L != maxCacheSize) {
                    NeloLogUtil.getLogger().wtf("cacheSize can only be set in the main process, ignored")
                }
            }
            // For example, an input of 300 becomes 200 and 10 becomes 50.
            config.maxEntries = config.clampInt(
                flushTriggerSize,
                50,
                200
            )
            if (config.maxEntries != flushTriggerSize) {
                NeloLogUtil.getLogger().error("flushTriggerSize configurable range is [50, 200], input = $flushTriggerSize")
            }
            // For example, 1000 ms becomes 5000 and 60000 becomes 30000.
            config.flushInterval = config.clampLong(flushInterval, 5000, 30000)
            if (config.flushInterval != flushInterval) {
                NeloLogUtil.getLogger().error("flushInterval configurable range is [5000, 30000], input = $flushInterval")
            }
            NeloLogUtil.getLogger().info("config set: cacheSize = ${config.maxFileSize}, flushTriggerSize = ${config.maxEntries}, flushInterval = ${config.flushInterval}")
        }

        private fun applyCrashDialog() {
            val crashConfig = CrashConfig
            crashConfig.setCrashReportMode(crashReportMode)
            crashConfig.setCrashDialogTitle(crashDialogTitle)
            crashConfig.setCrashDialogText(crashDialogText)
        }

        /**
         * Builds an application wise instance of [NeloLogger2].
         */
        override fun build(): NeloLogger2 {
            try {
                synchronized(AppLogger::class.java) {
                    // A repeated build returns the existing logger, ignoring this builder's
                    // settings.
                    if (built.get()) {
                        NeloLogUtil.getLogger().error("AppLogger has already been built, please use Logger instead of AppLogger if you want build another~")
                        return AppLogger.logger
                    }
                    NeloLogUtil.getLogger().setInternalLog(internalLog)
                    NeloLogUtil.getLogger().info("Start building App Logger")
                    AppLogger.logger = super.build()
                    // Crash settings are applied even when the built logger turns out to be NoOp.
                    applyCrashDialog()
                    if (AppLogger.logger.handler !is NoOpLogHandler) {
                        // Config is applied later on the task queue, so it may not be in effect
                        // when build returns.
                        EventTaskQueue.enqueue(Runnable { setNeloConfig() })
                        if (anrDetection) {
                            AnrDetector.start()
                        }
                        // built is set only on success. A NoOp handler leaves it false so a later
                        // build can retry, and this builder is kept in [builder].
                        built.set(true)
                    } else {
                        NeloLogUtil.getLogger().error("Builder App Logger failed~")
                        AppLogger.builder = this
                    }
                }
            } catch (e: Exception) {
                // Exceptions are swallowed; the caller gets whatever logger is current, which is
                // the NoOp default if none was built.
                NeloLogUtil.getLogger().error("build AppLogger error", e)
            }
            return AppLogger.logger
        }

        /**
         * Enables the use of internal logging, we recommend you to use this only when debugging.
         */
        fun enableInternalLog(): Builder {
            try {
                internalLog = true
                // Takes effect immediately, not only at build time, so internal logs from later
                // builder calls are emitted.
                NeloLogUtil.getLogger().setInternalLog(true)
            } catch (e: Exception) {
                NeloLogUtil.getLogger().error("enableInternalLog error", e)
            }
            return this
        }

        /**
         * Sets ANR detection true or false, default is true.
         */
        fun setAnrDetection(enabled: Boolean): Builder {
            try {
                NeloLogUtil.getLogger().info("Builder.setAnrDetection $enabled")
                anrDetection = enabled
            } catch (e: Exception) {
                NeloLogUtil.getLogger().error("setAnrDetection error", e)
            }
            return this
        }
    }

    internal val built = AtomicBoolean(false)
    internal val initialized = AtomicBoolean(false)
    internal lateinit var context: Context
    /**
     * NoOp default so getLogger always has a logger to return before any build.
     */
    private var logger: NeloLogger2 = NeloLogger2(NoOpLogHandler())
    internal var builder: Builder? = null
    internal var debuggable: Boolean = false
    internal var internalLogEnabled: Boolean = false
}
