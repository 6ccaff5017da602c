/*
 * Starts Stetho with its default setup for the given application.
 */
package com.navercorp.android.fennonia.editor.utils

import android.app.Application

import com.facebook.stetho.Stetho

object StethoUtils {
    fun initialize(application: Application) {
        Stetho.initializeWithDefaults(application)
    }
}
