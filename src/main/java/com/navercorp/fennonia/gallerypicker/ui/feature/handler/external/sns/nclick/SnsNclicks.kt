/*
 * Sends the caller's Facebook or Instagram NClick code depending on the external picker; any other
 * picker sends nothing.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.nclick

import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick

fun sendNClick(
    externalPicker: ExternalPicker,
    facebookCode: String,
    instagramCode: String
) {
    when (externalPicker) {
        // Calls the imported one-argument sendNClick, not this function, so there is no recursion.
        ExternalPicker.FACEBOOK -> sendNClick(facebookCode)
        ExternalPicker.INSTAGRAM -> sendNClick(instagramCode)
        else -> Unit
    }
}
