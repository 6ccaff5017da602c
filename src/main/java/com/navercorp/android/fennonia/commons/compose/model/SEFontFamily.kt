/*
 * Lets a font family be set once and picked up by Compose text under ProvideFontFamily. The family
 * is read from LocalFontFamily and merged into LocalTextStyle for the content.
 */
package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.navercorp.android.fennonia.commons.InternalSeApi

@InternalSeApi
internal val LocalFontFamily = staticCompositionLocalOf { SEFontFamily.Default }

@InternalSeApi
@Composable
fun ProvideFontFamily(content: @Composable () -> Unit) {

    // With the Default model the family is null, and TextStyle.merge keeps the inherited font
    // family, so the text is unchanged.
    val fontFamily = LocalFontFamily.current
    val textStyle = LocalTextStyle.current
        .merge(TextStyle(fontFamily = fontFamily.fontFamily))

    CompositionLocalProvider(
        LocalTextStyle provides textStyle,
        content = content,
    )
}

@Immutable
public data class SEFontFamily(
    val fontFamily: FontFamily? = null
) : SEModel {
    public companion object {
        public val Default: SEFontFamily = SEFontFamily()
    }
}
