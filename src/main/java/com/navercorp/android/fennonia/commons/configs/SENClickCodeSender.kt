/*
 * Contract for sending one code string, used as SENClickSender's delegate.
 */
package com.navercorp.android.fennonia.commons.configs

interface SENClickCodeSender {
    fun sendNClickCode(code: String)
}
