/*
 * Stores the application at app startup, then returns getContext() as this initializer's result.
 */
package com.navercorp.fennonia.core

import android.app.Application
import android.content.Context
import androidx.startup.Initializer

class SEAppContextInitializer : Initializer<Context> {
    override fun create(context: Context): Context {
        // Throws ClassCastException if the given context is not an Application.
        setApplication(context as Application)
        return getContext()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
