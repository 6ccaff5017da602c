/*
 * Handles the response to a my-status registration by logging the outcome against the given
 * InternalMyStatus, at verbose level on success and at warning level on failure. It only logs and
 * changes no state.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalMyStatus

internal class MyStatusRegistrationCallback(val status: InternalMyStatus) :
    Function1<PlanetKitResponseParam, Unit> {
    override fun invoke(param: PlanetKitResponseParam) {
        // Only isSuccessful is read, to pick the log level; nothing else from the response is
        // logged.
        if (param.isSuccessful) {
            PlanetKitLogger.verboseInternal(
                "InternalMyStatus",
                status,
                "registerMyStatus callback Successful"
            )
        } else {
            PlanetKitLogger.warnInternal(
                "InternalMyStatus",
                status,
                "registerMyStatus callback Failed"
            )
        }
    }
}
