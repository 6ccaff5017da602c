/*
 * Keeps one Application reference in a top-level lateinit; setApplication must run before
 * getContext reads it.
 */
package com.navercorp.fennonia.core

import android.app.Application
import android.content.Context

private lateinit var application: Application

fun setApplication(app: Application) {
    application = app
}

fun getContext(): Context = application
