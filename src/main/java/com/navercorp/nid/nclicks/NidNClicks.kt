/*
 * Forwards each send call to one INidNClicks set through init and returns that delegate's Boolean.
 * init has to run first; until then each send does nothing and returns false. A false result
 * therefore means either no delegate or a delegate that returned false. Every method is
 * @Synchronized.
 */
package com.navercorp.nid.nclicks

import androidx.annotation.Keep
import kotlin.jvm.JvmStatic

@Keep
object NidNClicks {
    /**
     * Null until init runs; each later init replaces the delegate for all following sends.
     */
    private var nClickInterface: INidNClicks? = null

    @JvmStatic
    @Synchronized
    fun init(nClickInterface: INidNClicks) {
        this.nClickInterface = nClickInterface
    }

    @JvmStatic
    @Synchronized
    fun send(serviceCode: String): Boolean {
        return nClickInterface?.send(serviceCode) ?: false
    }

    @JvmStatic
    @Synchronized
    fun send(serviceCode: String, rank: Int): Boolean {
        return nClickInterface?.send(serviceCode, rank) ?: false
    }

    @JvmStatic
    @Synchronized
    fun send(serviceCode: String, tag: String): Boolean {
        return nClickInterface?.send(serviceCode, tag) ?: false
    }

    @JvmStatic
    @Synchronized
    fun sendWithParam(serviceCode: String, parameter: String): Boolean {
        return nClickInterface?.sendWithParam(serviceCode, parameter) ?: false
    }

    @JvmStatic
    @Synchronized
    fun sendWithParamAndUrl(serviceCode: String, parameter: String, url: String): Boolean {
        return nClickInterface?.sendWithParamAndUrl(serviceCode, parameter, url) ?: false
    }

    @JvmStatic
    @Synchronized
    fun sendWithTheme(serviceCode: String, themeId: String, themeType: String): Boolean {
        return nClickInterface?.sendWithTheme(serviceCode, themeId, themeType) ?: false
    }
}
