package com.navercorp.android.fennonia.commons.compose.model

import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.R
import androidx.compose.foundation.isSystemInDarkTheme
import app.ui.theme.ColorPalette
import kotlin.reflect.KClass

// Style tables keyed by model class, one for the light and one for the dark theme.
val lookup = object : SEStyleProvider {
    val lightStyles = mutableMapOf<KClass<out SEModel>, SEModel>()
    val darkStyles = mutableMapOf<KClass<out SEModel>, SEModel>()

    // Dark-theme lookups read darkStyles. The cast is unchecked, so each map value must be an
    // instance of its key class.
    override fun <T : SEModel> createModel(kc: KClass<T>, context: Context): T? {
        return darkStyles[kc] as T?
    }

    // Light-theme lookups read lightStyles. A missing key yields null, so callers supply their own
    // fallback.
    override fun <T : SEModel> createModelOrNull(kc: KClass<T>, context: Context): T? {
        return lightStyles[kc] as T?
    }
}

/**
 * Static local: providing a new value recomposes the whole provided subtree, not only the readers.
 */
@InternalSeApi
val LocalPrimaryColor = staticCompositionLocalOf { ColorPalette.ink }

@Composable
@InternalSeApi
fun SEAppCompatTheme(
    configKey: String,
    content: @Composable () -> Unit,
) {
    val primaryColor = colorResource(id = R.color.se_primary_color)

    val context = LocalContext.current
    val isDarkTheme = isSystemInDarkTheme()

    // Keyed only on isDarkTheme, so a different configKey keeps the cached font until the theme
    // flips. Both themes end at FontFamily.Default when nothing is registered.
    val fontFamily = remember(isDarkTheme) {
        SEStyleProvider.REGISTRY.getProvider(configKey).let {
            (if (isDarkTheme) {
                it.createModel(SEFontFamily::class, context)
            } else {
                it.createModelOrNull(SEFontFamily::class, context)
            }) ?: SEFontFamily.Default
        }
    }

    CompositionLocalProvider(
        LocalPrimaryColor provides primaryColor,
        LocalFontFamily provides fontFamily,
    ) {
        AppCompatTheme {
            content()
        }
    }
}

@Composable
@InternalSeApi
inline fun <reified T : DefaultStyle> SEScreenAppCompatTheme(
    configKey: String,
    style: T,
    defaultStyle: T = style,
    insets: WindowInsets? = WindowInsets.systemBars,
    background: ScreenBackground = resolveStyle<ScreenBackground>(
        configKey,
        defaultStyle = ScreenBackground.Default,
        style = ScreenBackground.Alternate,
    ),
    noinline content: @Composable (style: T) -> Unit,
) {
    // Shadows the style parameter, so content receives the resolved model, not the argument.
    val style = resolveStyle<T>(configKey, style, defaultStyle)
    // Dark theme falls back to GnbStyle.Empty, light theme to GnbStyle.Default.
    val gnbStyle = resolveStyle<GnbStyle>(configKey, defaultStyle = GnbStyle.Empty, style = GnbStyle.Default)

    SEAppCompatTheme(configKey) {
        CompositionLocalProvider(
            LocalGnbStyle provides gnbStyle
        ) {
            // Null insets means no padding.
            Surface(
                modifier = insets?.let { Modifier.windowInsetsPadding(it) } ?: Modifier,
                color = background.color,
            ) {
                content(style)
            }
        }
    }
}

/**
 * The screen theme for a screen with no style model of its own (its content reads the
 * composition locals only).
 */
@Composable
@InternalSeApi
fun SEScreenAppCompatTheme(
    configKey: String,
    content: @Composable () -> Unit,
) {
    SEScreenAppCompatTheme(configKey, DefaultStyle()) { content() }
}

@Composable
@InternalSeApi
inline fun <reified T : SEModel> resolveStyle(
    configKey: String,
    style: T,
    defaultStyle: T = style,
): T {
    val context = LocalContext.current
    // The result below is remembered per isDarkTheme only. A changed configKey is not re-resolved
    // until the theme flips.
    val isDarkTheme = isSystemInDarkTheme()

    // The dark theme falls back to defaultStyle, the light theme to style.
    val model = remember(isDarkTheme) {
        SEStyleProvider.REGISTRY.getProvider(configKey).let {
            if (isDarkTheme) {
                it.createModel(T::class, context) ?: defaultStyle
            } else {
                it.createModelOrNull(T::class, context) ?: style
            }
        }
    }

    return model
}
