/*
 * Lazily loads two native key strings into one shared Hmac holder; whichever property is read
 * first runs init, which fills both fields, and the other reuses that holder.
 */
package com.naver.prismplayer.api

import androidx.annotation.Keep

import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer

object HmacKey {
    @JvmStatic
    val DEV: String by lazy {
        init()
        // A null key leaves d null, so DEV falls back to an empty string.
        hmac?.d ?: ""
    }

    @JvmStatic
    val REAL: String by lazy {
        init()
        hmac?.r ?: ""
    }

    private var hmac: Hmac? = null

    private fun init(): Boolean {
        if (hmac == null) {
            val newHmac = Hmac()
            newHmac.r = NativeSupport.getKey(PrismPlayer.requireConfig().application, 0)
            newHmac.d = NativeSupport.getKey(PrismPlayer.requireConfig().application, 1)
            hmac = newHmac
        }
        return hmac != null
    }

    @Keep
    class Hmac {
        @Keep
        var d: String? = null
        @Keep
        var r: String? = null
    }
}
