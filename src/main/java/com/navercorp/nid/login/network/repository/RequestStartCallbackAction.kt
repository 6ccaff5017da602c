/*
 * Announces that a request has started without a login type, as the deletion flow does.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal fun requestStartCallbackAction(
    back: NaverLoginConnectionCallBack?,
    value: String,
) = back?.onRequestStart(null, value)
