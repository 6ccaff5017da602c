package com.navercorp.android.fennonia.editor.customspec.rules

import android.graphics.Color
import androidx.annotation.ColorInt

open class SEWebtoonRules {
    enum class Direction {
        LTR,
        RTL,
    }

    /**
     * Must stay a packed ARGB colour int, as the ColorInt annotation requires.
     */
    @ColorInt open val backgroundColor: Int = Color.WHITE

    /**
     * 웹툰 에디터의 writing direction 을 나타낸다.
     */
    open val direction: Direction = Direction.LTR

    /**
     * Horizontal Normal Bar 의 크기에 대한 dp값.
     */
    open val horizontalThumbNormalSizeInDp: Int = 12

    /**
     * Horizontal Active(Dragging) Bar 의 크기에 대한 dp값.
     */
    open val horizontalThumbActiveSizeInDp: Int = 20
}
