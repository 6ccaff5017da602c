/*
 * Wraps an optional key-box class that is loaded by reflection. Its class name and constructor
 * string come from NativeSupport keys, and its decrypt and release methods are looked up by name.
 * If the class cannot be loaded or constructed, keyBox stays null and every call here does nothing
 * or returns null.
 */
package com.naver.prismplayer.security

import android.content.Context
import com.naver.prismplayer.api.getContext
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.nativesupport.NativeSupport
import java.lang.reflect.Method

class KeyBoxCompat(context: Context) {
    companion object {
        var isDebug = false
            private set

        fun setDebugMode(value: Boolean) {
            isDebug = value
            // Failures are swallowed, so isDebug is updated even when no key-box class can be
            // found.
            runCatching {
                Class.forName(NativeSupport.getKey(getContext(), 12))
                    .getMethod("setDebug", Boolean::class.java).invoke(null, value)
            }
        }
    }

    private val keyBox = try {
        Class.forName(NativeSupport.getKey(context, 12))
            .getConstructor(Context::class.java, String::class.java)
            .newInstance(context, NativeSupport.getKey(context, 13))
    } catch (exception: Exception) {
        Logger.error(tag = "KeyBox", message = "`prismplayer-secure-keybox` not implemented")
        null
    }

    /**
     * Resolved on the first decrypt call; when keyBox is null this stays null.
     */
    private val decryptMethod: Method? by lazy {
        keyBox?.javaClass?.getMethod(
            "decrypt",
            ByteArray::class.java,
            Long::class.java,
            ByteArray::class.java,
            Long::class.java
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun decrypt(encKey: ByteArray, encKeyLength: Long, contentKey: ByteArray, contentKeyLength: Long): ByteArray? {
        return keyBox
            ?.let {
                // A result that is not a ByteArray yields null.
                decryptMethod?.invoke(it, encKey, encKeyLength, contentKey, contentKeyLength)
                    as? ByteArray
            }
    }

    private val releaseMethod: Method? by lazy { keyBox?.javaClass?.getMethod("release") }

    fun release() {
        keyBox?.let {
            releaseMethod?.invoke(it)
        }
    }
}
