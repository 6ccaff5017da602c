/*
 * Gives gallery picker screens styles looked up by a config key. The theme resolves a background,
 * a picker style and a GNB style from the provider registered for that key, choosing the lookup
 * and the fallback by system dark mode. Content is then wrapped in the app-compat theme, a GNB
 * style local, a Surface with status bar padding and the background colour, and finally the picker
 * style local. Descendants read all of these through composition locals.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.navercorp.android.fennonia.commons.compose.model.GnbStyle
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.SEAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.model.SEStyleProvider
import com.navercorp.android.fennonia.commons.compose.model.ScreenBackground
import androidx.compose.foundation.isSystemInDarkTheme

/**
 * 로컬에서 공통 스타일 사용을 위한 스타일 CompositionLocal
 */
val LocalGalleryPickerStyle = staticCompositionLocalOf {
    // Used by any reader that has no GalleryPickerTheme above it in the composition.
    GalleryPickerStyle.defaultStyle
}

/**
 * 갤러리 피커 스타일을 제공하는 화면 테마
 */
@Composable
fun GalleryPickerTheme(configKey: String, content: @Composable () -> Unit) {
    val statusBarPadding = WindowInsets.statusBars

    // 다크 테마 여부에 따라 설정 키의 스타일을 고르고, 없으면 기본값을 쓴다
    val backgroundContext = LocalContext.current
    val isDarkBackground = isSystemInDarkTheme()
    // Cached per dark-mode flag only, so a change of configKey alone does not re-resolve the
    // background. Dark mode uses createModel with Alternate as the fallback, and light mode uses
    // createModelOrNull with Default.
    val background = remember(isDarkBackground) {
        val styleProvider = SEStyleProvider.REGISTRY.getProvider(configKey)
        if (isDarkBackground) {
            styleProvider.createModel(ScreenBackground::class, backgroundContext) ?: ScreenBackground.Alternate
        } else {
            styleProvider.createModelOrNull(ScreenBackground::class, backgroundContext) ?: ScreenBackground.Default
        }
    }

    val styleContext = LocalContext.current
    val isDarkStyle = isSystemInDarkTheme()
    val style = remember(isDarkStyle) {
        val styleProvider = SEStyleProvider.REGISTRY.getProvider(configKey)
        if (isDarkStyle) {
            // Dark mode falls back to warningStyle rather than defaultStyle, so the two modes
            // differ even when the provider supplies nothing.
            styleProvider.createModel(GalleryPickerStyle::class, styleContext) ?: GalleryPickerStyle.warningStyle
        } else {
            styleProvider.createModelOrNull(GalleryPickerStyle::class, styleContext) ?: GalleryPickerStyle.defaultStyle
        }
    }

    val gnbContext = LocalContext.current
    val isDarkGnb = isSystemInDarkTheme()
    // Like the two blocks above, the key is only the dark-mode flag, so configKey is read once per
    // flag value.
    val gnbStyle = remember(isDarkGnb) {
        val styleProvider = SEStyleProvider.REGISTRY.getProvider(configKey)
        if (isDarkGnb) {
            // The fallback is GnbStyle.Default in dark mode but GnbStyle.Empty in light mode.
            styleProvider.createModel(GnbStyle::class, gnbContext) ?: GnbStyle.Default
        } else {
            styleProvider.createModelOrNull(GnbStyle::class, gnbContext) ?: GnbStyle.Empty
        }
    }

    SEAppCompatTheme(configKey) {
        CompositionLocalProvider(LocalGnbStyle provides gnbStyle) {
            Surface(
                modifier = Modifier.let { modifier ->
                    statusBarPadding?.let { modifier.windowInsetsPadding(it) } ?: modifier
                },
                color = background.color,
            ) {
                // Provided innermost, inside the Surface, so content sees the picker style
                // together with the GNB style provided above.
                CompositionLocalProvider(LocalGalleryPickerStyle provides style, content = content)
            }
        }
    }
}
