/*
 * Sends a non-empty click code through SENClickSender and drops empty codes without sending
 * anything.
 */
package com.navercorp.fennonia.gallerypicker.ui.nclick

import com.navercorp.android.fennonia.commons.configs.SENClickSender

fun sendNClick(code: String) {
    if (code.isEmpty()) return
    SENClickSender.sendNClicks(code)
}
