/*
 * Holds CMCD logging settings as an immutable value: disabled by default, mode constant 1 by
 * default, and no extra key-value data unless given.
 */
package com.naver.prismplayer

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class CmcdLoggingConfiguration(
    val enabled: Boolean = false,
    val dataTransmissionMode: Int = MODE_DEFAULT,
    val customDatas: Map<String, String> = emptyMap()
) : PlayerMarker {

    companion object {
        const val MODE_NONE = 0
        const val MODE_DEFAULT = 1

        @Retention(AnnotationRetention.SOURCE)
        annotation class SourceRetention
    }
}
