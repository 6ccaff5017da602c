/*
 * Offers two ways to signal onRequestStart on an optional callback: an invokable class and a
 * suspend function. Both do nothing when the callback is null.
 */
package com.navercorp.nid.login.network.repository

import com.nhn.android.login.connection.callback.CommonConnectionCallBack

internal class RequestStartCallbackLambda(private val callBack: CommonConnectionCallBack?) {
    operator fun invoke() {
        callBack?.onRequestStart()
    }
}

internal suspend fun requestStartCallbackLambda(
    back: CommonConnectionCallBack?,
) {
    back?.onRequestStart()
}
