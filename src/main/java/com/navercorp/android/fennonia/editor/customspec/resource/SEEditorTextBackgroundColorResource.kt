/*
 * Supplies the text background color palette as ARGB ints, transparent first, and caches it in a
 * lazy list that subclasses can reshape by overriding defaultBackgroundColors.
 */
package com.navercorp.android.fennonia.editor.customspec.resource

import android.graphics.Color

/**
 * Text background color resource.
 */
open class SEEditorTextBackgroundColorResource {
    /**
     * Each call parses the hex strings again and returns a new mutable list.
     */
    open fun defaultBackgroundColors() = arrayListOf(
        Color.TRANSPARENT,
        Color.parseColor("#000000"),
        Color.parseColor("#B7B7B7"),
        Color.parseColor("#FFFFFF"),
        Color.parseColor("#F12F22"),
        Color.parseColor("#FF9C23"),
        Color.parseColor("#F4D400"),
        Color.parseColor("#7BB423"),
        Color.parseColor("#00A350"),
        Color.parseColor("#009991"),
        Color.parseColor("#00AFEF"),
        Color.parseColor("#0076C8"),
        Color.parseColor("#93338F"),
        Color.parseColor("#F02C8C")
    )

    /**
     * Built on first read and shared afterward, so edits to this list persist across reads.
     */
    val _backgroundColorList: ArrayList<Int> by lazy {
        defaultBackgroundColors()
    }
}
