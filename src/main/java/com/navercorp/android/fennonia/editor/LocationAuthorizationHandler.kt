/*
 * Callback for the location authorization check. It logs errors under the fragment's check name,
 * and on success it only records a pass.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.customspec.rules.ResultCallback

class LocationAuthorizationHandler : ResultCallback {
    override fun onError(e: Throwable?) {
        // A null error logs nothing.
        e?.apply {
            SEOneLogger.errorThrowable("SEBaseFragment.checkLocationAuthorization", this, true)
        }
    }

    override fun onSuccess() {
        logPass()
    }
}
