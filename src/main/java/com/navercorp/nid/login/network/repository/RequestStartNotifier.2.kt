package com.navercorp.nid.login.network.repository

import com.nhn.android.login.connection.callback.CommonConnectionCallBack

/**
 * Does nothing when back is null. Otherwise it calls onRequestStart on the current dispatcher.
 */
internal suspend fun requestStartNotifier(back: CommonConnectionCallBack?) {
    back?.onRequestStart()
}
