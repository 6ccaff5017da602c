/*
 * Builds the clip editor's Compose theme and the style model it exposes. ClipTheme asks the style
 * provider registered for the editor key's config for three models: screen background, SEClipStyle
 * and GnbStyle. Each model has a light and a dark fallback and is cached per dark-mode state. The
 * theme then nests the app-compat theme, the GNB style local, a system-bar-padded Surface painted
 * with the background color, and finally LocalClipStyle around the caller's content. SEClipStyle
 * and its nested ItemStyle are immutable data classes whose companions hold a default preset and a
 * dark-themed preset built by copy.
 */
package com.navercorp.android.fennonia.editor.clip.view

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evmerex.EvmeRexItemStyle
import app.evmerex.EvmeRexPlaceholderStyle
import app.evmerex.FooterStyle
import app.evmerex.HeaderStyle
import app.ui.theme.ColorPalette
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.GnbStyle
import com.navercorp.android.fennonia.commons.compose.model.LoadingStyle
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.SEAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.model.SEStyleProvider
import com.navercorp.android.fennonia.commons.compose.model.ScreenBackground

/**
 * 스타일 정보의 [CompositionLocal] 키.
 */
val LocalClipStyle = staticCompositionLocalOf {
    // This value is what composables get when they read the local outside any ClipTheme. Being a
    // static local, providing a new value recomposes the whole provided subtree rather than only
    // its readers.
    SEClipStyle.defaultStyle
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
    // The config picks which provider the registry returns, and all three style lookups below use
    // it.
    val configValue = key.config

    val windowInsets = WindowInsets.systemBars

    val context = LocalContext.current
    // This flag is the only remember key below, so the three models are rebuilt when system dark
    // mode flips, not when key or context change.
    val isDarkThemeChecked = isSystemInDarkTheme()

    // In dark mode createModel is called with ScreenBackground.Alternate as fallback; in light
    // mode createModelOrNull is called with ScreenBackground.Default as fallback.
    val backgroundDefaultStyle =
        remember(isDarkThemeChecked) {
            SEStyleProvider.REGISTRY.getProvider(configValue)
                .run {
                    if (isDarkThemeChecked) {
                        this.createModel(ScreenBackground::class, context) ?: ScreenBackground.Alternate
                    } else {
                        this.createModelOrNull(ScreenBackground::class, context) ?: ScreenBackground.Default
                    }
                }
        }

    // Same pattern as the background: dark mode falls back to SEClipStyle.themedStyle, light mode
    // to SEClipStyle.defaultStyle.
    val clipStyle =
        remember(isDarkThemeChecked) {
            SEStyleProvider.REGISTRY.getProvider(configValue)
                .run {
                    if (isDarkThemeChecked) {
                        this.createModel(SEClipStyle::class, context) ?: SEClipStyle.themedStyle
                    } else {
                        this.createModelOrNull(SEClipStyle::class, context) ?: SEClipStyle.defaultStyle
                    }
                }
        }

    // With no model, light theme yields GnbStyle.Empty and dark theme GnbStyle.Default.
    val gnbStyle =
        remember(isDarkThemeChecked) {
            SEStyleProvider.REGISTRY.getProvider(configValue)
                .run {
                    if (isDarkThemeChecked) {
                        this.createModel(GnbStyle::class, context) ?: GnbStyle.Default
                    } else {
                        this.createModelOrNull(GnbStyle::class, context) ?: GnbStyle.Empty
                    }
                }
        }

    // The GNB style is provided outside the Surface and the clip style inside it, so content sees
    // both locals.
    SEAppCompatTheme(configValue) {
        CompositionLocalProvider(LocalGnbStyle provides gnbStyle) {
            // The Surface is inset by the system-bar insets and filled with the resolved
            // background color.
            Surface(
                modifier = Modifier.windowInsetsPadding(windowInsets),
                color = backgroundDefaultStyle.color,
            ) {
                CompositionLocalProvider(
                    LocalClipStyle provides clipStyle,
                    content = content,
                )
            }
        }
    }
}

/**
 * Every field has a default, so SEClipStyle() yields the light preset, and providers may create
 * other instances.
 */
@Immutable
data class SEClipStyle(
    val contentBackgroundColor: Color = ColorPalette.paleBlue,
    val itemStyle: ItemStyle = ItemStyle.defaultItemStyle,
    val headerStyle: HeaderStyle = HeaderStyle.default,
    val footerStyle: FooterStyle = FooterStyle.default,
    val loadingStyle: LoadingStyle = LoadingStyle.Default,
    val placeholderStyle: EvmeRexPlaceholderStyle = EvmeRexPlaceholderStyle.Default,
) : DefaultStyle() {

    /**
     * By default the picker item copies EvmeRexItemStyle.Default with 1.dp rounded corners, and
     * the date text is cloud colored at 11sp with an 18sp line height.
     */
    @Immutable
    data class ItemStyle(
        val pickerItemStyle: EvmeRexItemStyle = EvmeRexItemStyle.Default.copy(
            shape = RoundedCornerShape(1.dp),
        ),
        val dateTextStyle: TextStyle = TextStyle(
            color = ColorPalette.cloud,
            fontSize = 11.sp,
            lineHeight = 18.sp,
        ),
    ) {

        internal companion object {
            /**
             * Built from the constructor defaults and used as the base that themedItemStyle
             * copies.
             */
            val defaultItemStyle = ItemStyle()

            /**
             * This starts from EvmeRexItemStyle.selectedStyle, so the 1.dp corner shape is set again
             * here. Otherwise that style's own shape would be kept.
             */
            val themedItemStyle = defaultItemStyle.copy(
                pickerItemStyle = EvmeRexItemStyle.selectedStyle.copy(
                    shape = RoundedCornerShape(1.dp),
                ),
                dateTextStyle = defaultItemStyle.dateTextStyle.copy(
                    color = ColorPalette.silver,
                ),
            )
        }
    }

    internal companion object {
        val defaultStyle = SEClipStyle()

        /**
         * Overrides the background color, item style and header style. Footer and loading keep
         * their defaults, and placeholderStyle is set to the same Default value the constructor
         * uses.
         */
        val themedStyle = defaultStyle.copy(
            contentBackgroundColor = ColorPalette.slate,
            itemStyle = ItemStyle.themedItemStyle,
            headerStyle = HeaderStyle.themed,
            placeholderStyle = EvmeRexPlaceholderStyle.Default,
        )
    }
}
