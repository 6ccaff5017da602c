package com.linecorp.planetkit.internal.session.data

import androidx.annotation.Keep

import com.linecorp.planetkit.Callback
import com.linecorp.planetkit.DataSessionResponseParam
import com.linecorp.planetkit.session.data.PlanetKitDataSessionFailReason

/**
 * Native code calls onResponse by name, so it must keep its name and signature.
 */
internal class DataSessionInternalActivatedCallback(private val listener: Callback? = null, private val userData: Any? = null){
    @Keep
    fun onResponse(sessionInstance: Long, isSuccessful: Boolean, reason: Int) {
        // With no listener the response is dropped. Reason codes that match no fail reason are
        // mapped by fromCode.
        listener?.onEvent(DataSessionResponseParam(sessionInstance, isSuccessful, PlanetKitDataSessionFailReason.fromCode(reason), userData))
    }
}
