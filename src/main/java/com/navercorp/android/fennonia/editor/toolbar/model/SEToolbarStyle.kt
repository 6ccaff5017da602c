package com.navercorp.android.fennonia.editor.toolbar.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.SEAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.model.SEStyleProvider
import theme.isDarkThemeEnabled

/**
 * Outside any ToolbarTheme, readers get SEToolbarStyle.Default.
 */
val LocalToolbarStyle = compositionLocalOf { SEToolbarStyle.Default }

/**
 * 에디터 전체가 아닌 툴바 또는 툴바에 종속된 모듈을 위한 테마
 */
@Composable
fun ToolbarTheme(
    key: EditorKey,
    content: @Composable () -> Unit
) {
    SEAppCompatTheme(key.config) {
        val configValue = key.config
        val context = LocalContext.current

        val isDarkTheme = isDarkThemeEnabled()
        // Keyed only on isDarkTheme, so a change of configValue or context alone reuses the cached
        // style. When the provider yields null, dark mode falls back to Themed and light mode to
        // Default.
        val toolbarStyle = remember(isDarkTheme) {
            SEStyleProvider.getInstance(configValue)
                .let { provider ->
                    if (isDarkTheme) {
                        provider.createModel(SEToolbarStyle::class, context)
                            ?: SEToolbarStyle.Themed
                    } else {
                        provider.createModelOrNull(SEToolbarStyle::class, context)
                            ?: SEToolbarStyle.Default
                    }
                }
        } as SEToolbarStyle

        CompositionLocalProvider(
            LocalToolbarStyle provides toolbarStyle
        ) {
            content()
        }
    }
}

/**
 * Reads the nearest ToolbarTheme value, or Default when there is none.
 */
val toolbarStyle: SEToolbarStyle
    @Composable
    @ReadOnlyComposable
    get() = LocalToolbarStyle.current
