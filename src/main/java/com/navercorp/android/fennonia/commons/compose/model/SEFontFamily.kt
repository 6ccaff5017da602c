package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import com.navercorp.android.fennonia.commons.InternalSeApi

/**
 * Static local: providing a new value recomposes the whole subtree, not only readers.
 */
@InternalSeApi
internal val LocalFontFamily = staticCompositionLocalOf { FontFamily.Default }

@InternalSeApi
@Composable
fun ProvideFontFamily(content: @Composable () -> Unit) {

    // Merge keeps the outer text style and replaces only its font family.
    val fontFamily = LocalFontFamily.current
    val textStyle = LocalTextStyle.current
        .merge(TextStyle(fontFamily = fontFamily.fontFamilyValue))

    CompositionLocalProvider(
        LocalTextStyle provides textStyle,
        content = content,
    )
}
