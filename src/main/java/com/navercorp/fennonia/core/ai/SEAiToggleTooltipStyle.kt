/*
 * Defines the tooltip's colors and text styles and hands them to Compose through a static
 * composition local. AiToggleTooltipTheme wraps content in the editor's app-compat theme. It picks
 * a style from the style provider registered for the editor config, falls back to the built-in
 * dark or light style, and provides the result. Composables inside read the style through
 * aiToggleTooltipStyle. Outside that theme they get the light style.
 */
package com.navercorp.fennonia.core.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.compose.model.SEAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.model.SEStyleProvider
import androidx.compose.foundation.isSystemInDarkTheme
import app.ui.theme.ColorPalette
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.navercorp.android.fennonia.commons.compose.model.SEModel
import androidx.compose.ui.unit.sp

@InternalSeApi
val LocalAiToggleTooltipStyle = staticCompositionLocalOf { SEAiToggleTooltipStyle.lightStyle }

@Composable
fun AiToggleTooltipTheme(key: EditorKey, content: @Composable () -> Unit) {
    SEAppCompatTheme(key.config) {
        val context = androidx.compose.ui.platform.LocalContext.current
        val isDarkTheme = isSystemInDarkTheme()
        // A style supplied by the editor's style provider overrides the built-in default.
        val dynamicStyle = androidx.compose.runtime.remember(isDarkTheme) {
            val styleProvider = SEStyleProvider.REGISTRY.getProvider(key.config)
            if (isDarkTheme) {
                // The dark branch calls createModel and the light branch calls createModelOrNull.
                // In both branches a null result falls back to the matching built-in style.
                styleProvider.createModel(SEAiToggleTooltipStyle::class, context) ?: SEAiToggleTooltipStyle.darkStyle
            } else {
                styleProvider.createModelOrNull(SEAiToggleTooltipStyle::class, context) ?: SEAiToggleTooltipStyle.lightStyle
            }
        } as SEAiToggleTooltipStyle
        CompositionLocalProvider(LocalAiToggleTooltipStyle provides dynamicStyle) {
            content()
        }
    }
}

/**
 * Reads the nearest provided style without writing any composition state.
 */
val aiToggleTooltipStyle: SEAiToggleTooltipStyle
    @Composable
    @ReadOnlyComposable
    get() = LocalAiToggleTooltipStyle.current

@Immutable
data class SEAiToggleTooltipStyle(
    val background: Color,
    val border: Color,
    val titleTextStyle: TextStyle,
    val descriptionTextStyle: TextStyle,
    val learnMoreTextStyle: TextStyle,
): SEModel {

    companion object {

        val lightStyle = SEAiToggleTooltipStyle(
            background = Color.White,
            border = Color(0xFFCCDBEB),
            titleTextStyle = TextStyle(color = Color(0xFF555555), fontSize = 12.sp, fontWeight = FontWeight.Bold, lineHeight = 18.sp),
            descriptionTextStyle = TextStyle(color = Color(0xFF555555), fontSize = 12.sp, lineHeight = 15.6.sp),
            learnMoreTextStyle = TextStyle(color = Color(0xFF0C43B7), fontSize = 12.sp, textDecoration = TextDecoration.Underline, lineHeight = 18.sp),
        )


        /**
         * Built by copying the light style, so font sizes, weights, line heights and the
         * learn-more underline stay shared, and only the colors differ.
         */
        val darkStyle = lightStyle.copy(
            background = Color(0xFF2D2E31),
            border = Color(0xFF2D2E31),
            titleTextStyle = lightStyle.titleTextStyle.copy(color = ColorPalette.cloud),
            descriptionTextStyle = lightStyle.descriptionTextStyle.copy(color = ColorPalette.cloud),
            learnMoreTextStyle = lightStyle.learnMoreTextStyle.copy(color = Color(0xFF4398F1)),
        )
    }
}
