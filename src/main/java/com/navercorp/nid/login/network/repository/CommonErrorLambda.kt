/*
 * Passes an Exception to the callback's onExceptionOccured; non-Exception Throwables or a null
 * callback do nothing.
 */
package com.navercorp.nid.login.network.repository

import com.nhn.android.login.connection.callback.CommonConnectionCallBack

internal val CommonErrorLambda: suspend (Throwable, CommonConnectionCallBack?) -> Unit = { error, callback
->
    (error as? Exception)?.also { exception ->
        callback?.onExceptionOccured(exception)
    }
}
