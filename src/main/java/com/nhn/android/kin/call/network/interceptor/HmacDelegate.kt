/*
 * Contract for turning a request URL string into its signed form, used by HmacInterceptor.
 */
package com.nhn.android.kin.call.network.interceptor

interface HmacDelegate {
    fun encryptUrl(url: String): String
}
