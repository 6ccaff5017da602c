package com.navercorp.android.fennonia.editor.translator.model

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.GnbStyle
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.SEAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.model.SEStyleProvider
import com.navercorp.android.fennonia.commons.compose.model.ScreenBackground
import app.ui.theme.ColorPalette
import theme.DarkThemeCheck

/**
 * Static local: a new provided value recomposes the whole subtree, and readers outside
 * TranslatorTheme get defaultStyle.
 */
val LocalTranslatorStyle = staticCompositionLocalOf { SETranslatorStyle.defaultStyle }

@Composable
fun TranslatorTheme(
    key: EditorKey,
    content: @Composable () -> Unit
) {
    val configValue = key.config

    val screenBackgroundStyle = run {
        val context = LocalContext.current
        val isDarkTheme = DarkThemeCheck.isDarkTheme()
        // Keyed only on dark mode, so the model is rebuilt when the theme flips, not when
        // configValue or context changes.
        remember(isDarkTheme) {
            with(SEStyleProvider.of(configValue)) {
                if (isDarkTheme) {
                    // In dark mode a missing model falls back to the alternate background with its
                    // color forced to slate.
                    createModel<ScreenBackground>(context) ?: ScreenBackground.alternate.copy(
                        colorValue = ColorPalette.slate
                    )
                } else {
                    createModelOrNull<ScreenBackground>(context) ?: ScreenBackground.default
                }
            }
        }
    }

    val windowInsets = WindowInsets.systemBars
    val translatorStyle = run {
        val context = LocalContext.current
        val isDarkTheme = DarkThemeCheck.isDarkTheme()
        remember(isDarkTheme) {
            with(SEStyleProvider.of(configValue)) {
                if (isDarkTheme) {
                    createModel<SETranslatorStyle>(context) ?: SETranslatorStyle.alternateStyle
                } else {
                    createModelOrNull<SETranslatorStyle>(context) ?: SETranslatorStyle.defaultStyle
                }
            }
        }
    }

    val gnbStyle = run {
        val context = LocalContext.current
        val isDarkTheme = DarkThemeCheck.isDarkTheme()
        remember(isDarkTheme) {
            with(SEStyleProvider.of(configValue)) {
                if (isDarkTheme) {
                    // Dark mode falls back to GnbStyle.default, light mode to GnbStyle.empty.
                    createModel<GnbStyle>(context) ?: GnbStyle.default
                } else {
                    createModelOrNull<GnbStyle>(context) ?: GnbStyle.empty
                }
            }
        }
    }

    SEAppCompatTheme(configValue) {
        CompositionLocalProvider(
            LocalGnbStyle provides gnbStyle,
        ) {
            // Padding by the system bar insets keeps the translator content out from under the
            // status and navigation bars.
            Surface(
                modifier = windowInsets.let { Modifier.windowInsetsPadding(it) } ?: Modifier,
                color = screenBackgroundStyle.colorValue
            ) {
                // Provided inside the Surface, so content reads the style resolved for the current
                // theme.
                CompositionLocalProvider(LocalTranslatorStyle provides translatorStyle) {
                    content()
                }
            }
        }
    }
}

/**
 * Reads the nearest provided style, or defaultStyle when no TranslatorTheme encloses the caller.
 */
val translatorStyle: SETranslatorStyle
    @Composable @ReadOnlyComposable get() = LocalTranslatorStyle.current
