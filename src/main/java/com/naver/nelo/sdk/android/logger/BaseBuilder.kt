package com.naver.nelo.sdk.android.logger

import app.logging2.LoggerConfig
import app.logging3.NeloLogHandler
import app.logging3.NoOpLogHandler
import com.naver.nelo.sdk.android.AppLogger
import nelo.util.NeloLogUtil
import nelo.util.StringUtil
import java.lang.ref.WeakReference

/**
 * Common part of the logger builders: the project token, the project version and the address of
 * the collector ([reportServer]) the logs are sent to. [build] gives a logger backed by a
 * [NeloLogHandler], or by a [NoOpLogHandler] when the SDK is not initialised or a setting is
 * missing.
 */
abstract class BaseBuilder<T : BaseBuilder<T>>(
    protected val txtToken: String?,
    protected val projectVersion: String?,
    protected val reportServer: String?
) {
    protected var logger: NeloLogger2 = NeloLogger2(NoOpLogHandler())

    open fun build(): NeloLogger2 {
        logger = try {
            if (!AppLogger.initialized.get()) {
                NeloLogUtil.getLogger().error("build, AppLogger is not initialized")
                NeloLogger2(NoOpLogHandler())
            } else if (StringUtil.isEmpty(txtToken) || StringUtil.isEmpty(projectVersion)) {
                NeloLogUtil.getLogger().error("build, txtToken and projectVersion must be set")
                NeloLogger2(NoOpLogHandler())
            } else if (reportServer == null || !(reportServer.startsWith("http://") || reportServer.startsWith("https://"))) {
                NeloLogUtil.getLogger().error("build, invalid reportServer: $reportServer")
                NeloLogger2(NoOpLogHandler())
            } else {
                val built = NeloLogger2(NeloLogHandler(reportServer, attributesToRemove = mutableSetOf()))
                built.addAttribute("txtToken", txtToken, false)
                built.addAttribute("projectVersion", projectVersion, false)
                // Told to start a new session whenever the app returns to the foreground.
                LoggerConfig.listeners.add(WeakReference(built))
                built
            }
        } catch (e: Exception) {
            NeloLogUtil.getLogger().error("build error", e)
            NeloLogger2(NoOpLogHandler())
        }
        return logger
    }
}
