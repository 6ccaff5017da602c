/*
 * Coroutine exception handler that drops every uncaught exception, so a failing coroutine ends
 * without crashing or reporting anything.
 */
package com.navercorp.nid.login.ui.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Failures are ignored.
    }
}
