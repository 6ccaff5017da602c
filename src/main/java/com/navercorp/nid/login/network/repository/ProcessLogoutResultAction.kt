/*
 * Finishes a logout. The result first runs its post-logout processing, then it is reported to the
 * callback with a null login type.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult

internal fun processLogoutResultAction(
    result: LoginResult,
    context: Context,
    value: String,
    back: NaverLoginConnectionCallBack?,
) {
    result.processAfterLogout(context, false, false, value, null)
    back?.onResult(null, value, result)
}
