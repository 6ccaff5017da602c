package com.navercorp.android.fennonia.editor.clip.view

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.y
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.GnbStyle
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.SEStyleProvider
import com.navercorp.android.fennonia.commons.compose.model.ScreenBackground
import com.navercorp.android.fennonia.commons.compose.model.StyleModelFactory
import theme.DarkThemeCheck

/**
 * 스타일 정보의 [CompositionLocal] 키.
 */
val LocalClipStyle = staticCompositionLocalOf {
    // Used by readers outside any ClipTheme. Being static, a newly provided value recomposes the
    // whole providing subtree, not only the readers.
    ClipStyle.default
}

/**
 * 클립 에디터 테마를 적용하는 컴포저블.
 * [com.navercorp.android.fennonia.commons.compose.model.ScreenBackground]와 [ClipStyle] 설정을 제공한다.
 *
 * @param key 스타일 구분 키
 * @param content 테마가 적용된 영역에 표시할 컴포저블 콘텐츠
 */
@Composable
internal fun ClipTheme(
    key: EditorKey,
    content: @Composable () -> Unit,
) {
    val configValue = key.config

    val windowInsets = WindowInsets.y()

    val context = LocalContext.current
    val isDarkThemeChecked = DarkThemeCheck.isDarkTheme()

    // Cached per dark-theme result, so the lookup reruns only when that result changes.
    // configValue and context are read at that time. With no model, dark theme falls back to
    // alternate and light theme to default.
    val backgroundDefaultStyle =
        remember(isDarkThemeChecked) {
            StyleModelFactory.REGISTRY.lookup(configValue)
                .run {
                    if (isDarkThemeChecked) {
                        this.createModel(ScreenBackground::class, context) ?: ScreenBackground.alternate
                    } else {
                        this.createModelOrNull(ScreenBackground::class, context) ?: ScreenBackground.default
                    }
                }
        }

    // Cached and branched the same way as the background. With no model, dark theme falls back to
    // themedStyle.
    val clipStyle =
        remember(isDarkThemeChecked) {
            StyleModelFactory.REGISTRY.lookup(configValue)
                .run {
                    if (isDarkThemeChecked) {
                        this.createModel(ClipStyle::class, context) ?: ClipStyle.themedStyle
                    } else {
                        this.createModelOrNull(ClipStyle::class, context) ?: ClipStyle.default
                    }
                }
        }

    // With no model, light theme yields GnbStyle.empty and dark theme GnbStyle.default.
    val gnbStyle =
        remember(isDarkThemeChecked) {
            StyleModelFactory.REGISTRY.lookup(configValue)
                .run {
                    if (isDarkThemeChecked) {
                        this.createModel(GnbStyle::class, context) ?: GnbStyle.default
                    } else {
                        this.createModelOrNull(GnbStyle::class, context) ?: GnbStyle.empty
                    }
                }
        }

    SEStyleProvider(configValue) {
        CompositionLocalProvider(LocalGnbStyle provides gnbStyle) {
            // The insets become padding here, so content is laid out inside them over the
            // background colour.
            Surface(
                modifier = Modifier.windowInsetsPadding(windowInsets),
                color = backgroundDefaultStyle.colorValue,
            ) {
                CompositionLocalProvider(
                    LocalClipStyle provides clipStyle,
                    content = content,
                )
            }
        }
    }
}
