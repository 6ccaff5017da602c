/*
 * Delivers a failure to the optional callback on the main dispatcher; a null callback does
 * nothing.
 */
package com.navercorp.nid.login.network.repository

import callback.ConfidentIdCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun onFailure(confidentIdCallback: ConfidentIdCallback?, e: Throwable) {
    withContext(Dispatchers.Main) {
        confidentIdCallback?.onFailure(e)
    }
}
