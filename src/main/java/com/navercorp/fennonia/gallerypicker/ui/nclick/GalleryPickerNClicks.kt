package com.navercorp.fennonia.gallerypicker.ui.nclick

import com.navercorp.fennonia.logging.nlog.logClick

/**
 * An empty code is skipped rather than forwarded to the sender.
 */
fun sendNClick(code: String) {
    if (code.isEmpty()) return
    logClick(code)
}
