/*
 * Process-wide holder that forwards codes to the sender given to init; calls made before init are
 * dropped.
 */
package com.navercorp.android.fennonia.commons.configs

object SENClickSender {

    private var clickCodeSender: SENClickCodeSender? = null

    fun init(sender: SENClickCodeSender) {
        clickCodeSender = sender
    }

    fun sendNClicks(code: String) {
        clickCodeSender?.sendNClickCode(code)
    }
}
