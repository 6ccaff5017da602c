/*
 * Signals onRequestStart with a null first argument and the stored id on an optional callback,
 * skipping a null one.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal class RequestStartLambda(private val callBack: NaverLoginConnectionCallBack?, private val id: String) {
    operator fun invoke() {
        callBack?.onRequestStart(null, id)
    }
}
