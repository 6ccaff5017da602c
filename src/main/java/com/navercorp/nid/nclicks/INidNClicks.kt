/*
 * Declares the send operations a host supplies for reporting a service code, optionally with rank,
 * tag, parameter, URL or theme, each returning a Boolean.
 */
package com.navercorp.nid.nclicks

import androidx.annotation.Keep

@Keep
interface INidNClicks {
    fun send(serviceCode: String): Boolean

    fun send(serviceCode: String, rank: Int): Boolean

    fun send(serviceCode: String, tag: String): Boolean

    fun sendWithParam(serviceCode: String, parameter: String): Boolean

    fun sendWithParamAndUrl(serviceCode: String, parameter: String, url: String): Boolean

    fun sendWithTheme(serviceCode: String, themeId: String, themeType: String): Boolean
}
