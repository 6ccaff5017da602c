/*
 * Startup initializer that binds the shared NeloLegacyLogger object to the Application and
 * registers it in LoggerRegistry, with no prerequisite initializers.
 */
package com.navercorp.fennonia.logging.nelo.legacy

import android.app.Application
import android.content.Context
import logging.LoggerRegistry
import nelo.NeloLegacyLogger
import startup.Initializer

/**
 * Initializes the legacy NELO logger with the application and registers it.
 */
class DefaultNeloLegacyLoggerInitializer : Initializer<NeloLegacyLogger> {
    /**
     * Returns the same logger object it registers; applicationContext is cast to Application for
     * initialize.
     */
    override fun create(context: Context): NeloLegacyLogger =
        NeloLegacyLogger.also { logger ->
            logger.initialize(context.applicationContext as Application)
            LoggerRegistry.register(logger)
        }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
