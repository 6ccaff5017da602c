/*
 * Callbacks the host supplies, which Configuration forwards to: event logging, ids, HMAC URL
 * encoding and the device-check policy.
 */
package com.navercorp.cineditor.common.config

interface CineditorConfigDelegate : NeloLogger {
    fun movieEditNClick(code: String)
    fun movieEditNds(screen: String, category: String, action: String)
    fun getServiceId(): String
    fun getConsumerId(): String
    fun getHmacEncryptedUrl(url: String): String
    fun getDeviceSupportCheckPolicy(): DeviceSupportCheckPolicy
}
