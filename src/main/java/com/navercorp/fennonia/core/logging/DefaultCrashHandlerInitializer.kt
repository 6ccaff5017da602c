/*
 * Runs DefaultCrashHandler.initialize through androidx.startup, after SEAppContextInitializer
 * because of the declared dependency. It does not call installHandler.
 */
package com.navercorp.fennonia.core.logging

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.startup.Initializer
import com.navercorp.fennonia.core.SEAppContextInitializer

@StabilityInferred(parameters = 1)
class DefaultCrashHandlerInitializer : Initializer<DefaultCrashHandler> {

    override fun create(context: Context): DefaultCrashHandler {

        DefaultCrashHandler.initialize()

        // Returns the singleton itself as this initializer's result.
        return DefaultCrashHandler
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(SEAppContextInitializer::class.java)
}
