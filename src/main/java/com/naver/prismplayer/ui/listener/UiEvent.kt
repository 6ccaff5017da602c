/*
 * Carries one UI click event to listeners: the view that produced it, an integer type code, and an
 * optional payload whose meaning depends on the type.
 */
package com.naver.prismplayer.ui.listener

import android.view.View
import kotlin.jvm.JvmOverloads

open class UiEvent @JvmOverloads constructor(
    val view: View,
    val type: Int,
    val extra: Any? = null
) {
    /**
     * The predefined type codes are the negative integers -1 through -16.
     */
    companion object {
        const val EVENT_TYPE_1 = -1
        const val EVENT_TYPE_2 = -2
        const val EVENT_TYPE_3 = -3
        const val EVENT_TYPE_4 = -4
        const val EVENT_TYPE_5 = -5
        const val EVENT_TYPE_6 = -6
        const val EVENT_TYPE_7 = -7
        const val EVENT_TYPE_8 = -8
        const val EVENT_TYPE_9 = -9
        const val EVENT_TYPE_10 = -10
        const val EVENT_TYPE_11 = -11
        const val EVENT_TYPE_12 = -12
        const val EVENT_TYPE_13 = -13
        const val EVENT_TYPE_14 = -14
        const val EVENT_TYPE_15 = -15
        const val EVENT_TYPE_16 = -16
    }
}
