package com.navercorp.fennonia.core.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.compose.model.SEAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.model.SEStyleProvider
import theme.DarkThemeCheck

/**
 * Read outside AiToggleTooltipTheme, this yields the built-in light style.
 */
@InternalSeApi
val LocalAiToggleTooltipStyle = staticCompositionLocalOf { AiToggleTooltipStyle.lightStyle }

@Composable
fun AiToggleTooltipTheme(key: EditorKey, content: @Composable () -> Unit) {
    SEAppCompatTheme(key.configValue) {
        val context = androidx.compose.ui.platform.LocalContext.current
        val isDarkTheme = DarkThemeCheck.isDarkTheme()
        // A style supplied by the editor's style provider overrides the built-in default.
        val dynamicStyle = androidx.compose.runtime.remember(isDarkTheme) {
            val styleProvider = SEStyleProvider.of(key.configValue)
            if (isDarkTheme) {
                styleProvider.createModel(AiToggleTooltipStyle::class, context) ?: AiToggleTooltipStyle.darkStyle
            } else {
                styleProvider.createModelOrNull(AiToggleTooltipStyle::class, context) ?: AiToggleTooltipStyle.lightStyle
            }
        } as AiToggleTooltipStyle
        CompositionLocalProvider(LocalAiToggleTooltipStyle provides dynamicStyle) {
            content()
        }
    }
}

/**
 * Returns the style from the nearest AiToggleTooltipTheme, or the light default outside one.
 */
val aiToggleTooltipStyle: AiToggleTooltipStyle
    @Composable
    @ReadOnlyComposable
    get() = LocalAiToggleTooltipStyle.current
