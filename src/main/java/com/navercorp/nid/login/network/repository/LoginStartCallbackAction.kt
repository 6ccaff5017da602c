/*
 * Tells the callback that a request of the given login type has started, and does nothing when the
 * callback is null.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal fun loginStartCallbackAction(
    back: NaverLoginConnectionCallBack?,
    type: LoginType,
    value: String,
) = back?.onRequestStart(type, value)
