package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack

/**
 * Does nothing when back is null. Otherwise it calls onRequestStart on the current dispatcher.
 */
internal suspend fun requestStartNotifier(back: CommonConnectionCallBack?) {
    back?.onRequestStart()
}
