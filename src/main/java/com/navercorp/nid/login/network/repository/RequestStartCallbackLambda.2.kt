package com.navercorp.nid.login.network.repository

import com.nhn.android.login.connection.callback.CommonConnectionCallBack

/**
 * With a null callback this does nothing. It never actually suspends.
 */
internal suspend fun requestStartCallbackLambda(
    back: CommonConnectionCallBack?,
) {
    back?.onRequestStart()
}
