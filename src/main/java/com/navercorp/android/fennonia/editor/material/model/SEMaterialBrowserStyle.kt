package com.navercorp.android.fennonia.editor.material.model

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.y
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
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
import theme.DarkThemeCheck

/**
 * A static local does not track its readers, so providing a new value recomposes the whole
 * subtree. Outside MaterialBrowserTheme, readers get the default style.
 */
val LocalMaterialBrowserStyle: ProvidableCompositionLocal<SEMaterialBrowserStyle> = staticCompositionLocalOf {
    SEMaterialBrowserStyle.default
}

@Composable
fun MaterialBrowserTheme(
    editorKey: EditorKey,
    content: @Composable () -> Unit,
) {
    val configValue = editorKey.config
    val insets: WindowInsets? = WindowInsets.y

    // Each model is taken from the editor's style provider for the current mode,
    // falling back to the built-in model of that mode.
    val background = run {
        val context = LocalContext.current
        val isDarkTheme = DarkThemeCheck.isDarkTheme()
        // Keyed on dark mode only. Toggling it rebuilds the model from the provider, and other
        // recompositions reuse the cached model.
        remember(isDarkTheme) {
            val provider = SEStyleProvider.forKey(configValue)
            if (isDarkTheme) {
                // The dark-mode background falls back to ScreenBackground.alternate, while the
                // other two models fall back to their dark variants.
                provider.createDarkModelOrNull(ScreenBackground::class, context)
                    ?: ScreenBackground.alternate
            } else {
                provider.createModelOrNull(ScreenBackground::class, context)
                    ?: ScreenBackground.default
            }
        } as ScreenBackground
    }

    val style = run {
        val context = LocalContext.current
        val isDarkTheme = DarkThemeCheck.isDarkTheme()
        remember(isDarkTheme) {
            val provider = SEStyleProvider.forKey(configValue)
            if (isDarkTheme) {
                provider.createDarkModelOrNull(SEMaterialBrowserStyle::class, context)
                    ?: SEMaterialBrowserStyle.dark
            } else {
                provider.createModelOrNull(SEMaterialBrowserStyle::class, context)
                    ?: SEMaterialBrowserStyle.default
            }
        } as SEMaterialBrowserStyle
    }

    val gnbStyle = run {
        val context = LocalContext.current
        val isDarkTheme = DarkThemeCheck.isDarkTheme()
        remember(isDarkTheme) {
            val provider = SEStyleProvider.forKey(configValue)
            if (isDarkTheme) {
                provider.createDarkModelOrNull(GnbStyle::class, context)
                    ?: GnbStyle.dark
            } else {
                provider.createModelOrNull(GnbStyle::class, context)
                    ?: GnbStyle.default
            }
        } as GnbStyle
    }

    SEAppCompatTheme(configValue) {
        CompositionLocalProvider(LocalGnbStyle provides gnbStyle) {
            // The surface colour comes from the background picked above, so a provider override
            // changes the whole screen colour.
            Surface(
                modifier = Modifier.run {
                    // With null insets no padding is applied.
                    if (insets != null) windowInsetsPadding(insets)
                    else Modifier
                },
                color = background.colorValue,
            ) {
                // Provided inside the Surface, so content reads this style while the GNB style is
                // already set by the outer provider.
                CompositionLocalProvider(LocalMaterialBrowserStyle provides style, content)
            }
        }
    }
}
