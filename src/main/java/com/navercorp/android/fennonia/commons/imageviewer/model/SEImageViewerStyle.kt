/*
 * Looks up an SEImageViewerStyle for a config key from the SEStyleProvider registry inside
 * SEAppCompatTheme, then provides it through LocalImageViewerStyle, which imageViewerStyle reads.
 * Content is drawn on a Surface that uses the style's background color and safe drawing padding.
 */
package com.navercorp.android.fennonia.commons.imageviewer.model

import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.navercorp.android.fennonia.commons.compose.model.SEAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.model.SEStyleProvider
import androidx.compose.foundation.isSystemInDarkTheme

/**
 * ImageViewer 테마 전체를 감싸고 스타일을 제공하기 위한 Composable
 *
 * @param configKey SEStyleProvider를 식별하는 키
 * @param content 스타일이 제공되는 콘텐츠
 */
@Composable
public fun ImageViewerTheme(
    configKey: String,
    content: @Composable () -> Unit,
) {
    SEAppCompatTheme(configKey) {
        val context = LocalContext.current
        val isDark = isSystemInDarkTheme()
        // The only key is isDark, so a change to configKey or context alone does not rebuild the
        // style.
        val style = remember(isDark) {
            SEStyleProvider.REGISTRY.getProvider(configKey)
                .let {
                    // Dark mode uses createModel and light mode uses createModelOrNull; in both
                    // cases a null result becomes the default style.
                    if (isDark) {
                        it.createModel(SEImageViewerStyle::class, context)
                    } else {
                        it.createModelOrNull(SEImageViewerStyle::class, context)
                    } ?: SEImageViewerStyle.default
                }
        }

        CompositionLocalProvider(LocalImageViewerStyle provides style) {
            Surface(
                modifier = Modifier.safeDrawingPadding(), // safe area
                color = style.backgroundColor,
                content = content,
            )
        }
    }
}

public val imageViewerStyle: SEImageViewerStyle
    @Composable
    @ReadOnlyComposable
    get() = LocalImageViewerStyle.current

/**
 * Because this local is static, providing a new value recomposes the whole provided subtree, and
 * readers outside ImageViewerTheme get the default.
 */
public val LocalImageViewerStyle = staticCompositionLocalOf { SEImageViewerStyle.default }
