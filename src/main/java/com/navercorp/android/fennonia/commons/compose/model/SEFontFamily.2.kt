package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.font.FontFamily

@Immutable
public data class SEFontFamily(
    val fontFamily: FontFamily? = null
) : StyleModel {
    public companion object {
        /**
         * Default carries no font family; fontFamily is null here.
         */
        public val Default: SEFontFamily = SEFontFamily()
    }
}
