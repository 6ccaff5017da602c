/*
 * Works like the common error lambda but for NaverLoginConnectionCallBack: only Exceptions reach
 * onExceptionOccured, and null callbacks are skipped.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal val NaverLoginErrorLambda: suspend (Throwable, NaverLoginConnectionCallBack?) -> Unit = { error, callback
->
    (error as? Exception)?.also { exception ->
        callback?.onExceptionOccured(exception)
    }
}
