package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack

/**
 * With a null callback this does nothing. It never actually suspends.
 */
internal suspend fun requestStartCallbackLambda(
    back: CommonConnectionCallBack?,
) {
    back?.onRequestStart()
}
