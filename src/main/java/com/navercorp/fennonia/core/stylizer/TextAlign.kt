/*
 * Maps an alignment name in any letter case to a Compose TextAlign; null or unknown names give
 * Start.
 */
package com.navercorp.fennonia.core.stylizer

import androidx.compose.ui.text.style.TextAlign

fun parseTextAlign(value: String?): TextAlign {
    return when (value?.lowercase()) {
        "left" -> TextAlign.Left
        "right" -> TextAlign.Right
        "center" -> TextAlign.Center
        "justify" -> TextAlign.Justify
        "end" -> TextAlign.End
        else -> TextAlign.Start
    }
}
