/*
 * Coroutine exception handler that turns an UnknownHostException into the localized
 * network-unavailable message on the view model's error LiveData. Every other exception is dropped
 * without any signal.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.NLoginGlobalString
import java.net.UnknownHostException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class NetworkErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: NidSimpleLoginModalViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler{
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if(exception is UnknownHostException) {
            viewModel._errorMessage.value = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(NidAppContext.getCtx())
        }
    }
}
