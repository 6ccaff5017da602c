/*
 * Catches uncaught coroutine exceptions and hands them, with the ConfidentIdCallback, to onFailure
 * on the main thread.
 */
package com.navercorp.nid.login.network.repository

import callback.ConfidentIdCallback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(
    private val callback: ConfidentIdCallback
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A separate Dispatchers.Main scope runs onFailure, because handleException is called on
        // whatever thread the failing coroutine used.
        CoroutineScope(Dispatchers.Main).launch {
            onFailure(callback, exception)
        }
    }
}
