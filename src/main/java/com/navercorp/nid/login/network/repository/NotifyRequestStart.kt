/*
 * Tells the callback that a request is starting. A null callback makes this do nothing.
 */
package com.navercorp.nid.login.network.repository

import com.nhn.android.login.connection.callback.CommonConnectionCallBack

internal suspend inline fun notifyRequestStart(
    callBack: CommonConnectionCallBack?,
) {
    callBack?.onRequestStart()
}
