/*
 * Builds the translator screen's theme and styles. TranslatorTheme resolves three style models
 * (screen background, translator style, GNB style) from the provider registered for the editor
 * key's config. It picks a dark or light fallback for each one and exposes them through
 * composition locals. Content then reads its styles through the translatorStyle property, which
 * returns the current value of LocalTranslatorStyle. SETranslatorStyle groups nested style classes
 * for the language bar, the source input and the translated result. Each has a defaultStyle and an
 * alternateStyle, which TranslatorTheme uses as the light-mode and dark-mode fallbacks.
 */
package com.navercorp.android.fennonia.editor.translator.model

import androidx.annotation.DrawableRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.GnbStyle
import com.navercorp.android.fennonia.commons.compose.model.LoadingStyle
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.SEAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.model.SEStyleProvider
import com.navercorp.android.fennonia.commons.compose.model.ScreenBackground
import com.navercorp.android.fennonia.editor.R

/**
 * This is a static local, so providing a new value recomposes the whole subtree instead of
 * tracking individual readers. With no TranslatorTheme above, readers get
 * SETranslatorStyle.defaultStyle.
 */
val LocalTranslatorStyle = staticCompositionLocalOf { SETranslatorStyle.defaultStyle }

@Composable
fun TranslatorTheme(
    key: EditorKey,
    content: @Composable () -> Unit
) {
    val configValue = key.config

    // Each of the three run blocks follows the same pattern. It reads the context and the dark
    // setting, then remembers a model keyed only on isDarkTheme. The provider lookup reruns when
    // the system dark setting flips and is otherwise cached across recompositions.
    val screenBackgroundStyle = run {
        val context = LocalContext.current
        val isDarkTheme = isSystemInDarkTheme()
        remember(isDarkTheme) {
            with(SEStyleProvider.REGISTRY.getProvider(configValue)) {
                if (isDarkTheme) {
                    // In dark mode the result of createModel is used, falling back to the
                    // Alternate background recolored to slate. Light mode uses createModelOrNull
                    // with ScreenBackground.Default as the fallback.
                    createModel(ScreenBackground::class, context) ?: ScreenBackground.Alternate.copy(
                        color = ColorPalette.slate
                    )
                } else {
                    createModelOrNull(ScreenBackground::class, context) ?: ScreenBackground.Default
                }
            }
        }
    }

    // The system-bar insets are read here and applied as padding on the Surface below.
    val windowInsets = WindowInsets.systemBars
    val translatorStyle = run {
        val context = LocalContext.current
        val isDarkTheme = isSystemInDarkTheme()
        remember(isDarkTheme) {
            with(SEStyleProvider.REGISTRY.getProvider(configValue)) {
                if (isDarkTheme) {
                    // Dark mode falls back to alternateStyle and light mode to defaultStyle, both
                    // from the companion object of SETranslatorStyle.
                    createModel(SETranslatorStyle::class, context) ?: SETranslatorStyle.alternateStyle
                } else {
                    createModelOrNull(SETranslatorStyle::class, context) ?: SETranslatorStyle.defaultStyle
                }
            }
        }
    }

    val gnbStyle = run {
        val context = LocalContext.current
        val isDarkTheme = isSystemInDarkTheme()
        remember(isDarkTheme) {
            with(SEStyleProvider.REGISTRY.getProvider(configValue)) {
                if (isDarkTheme) {
                    // Dark mode falls back to GnbStyle.Default, light mode to GnbStyle.Empty.
                    createModel(GnbStyle::class, context) ?: GnbStyle.Default
                } else {
                    createModelOrNull(GnbStyle::class, context) ?: GnbStyle.Empty
                }
            }
        }
    }

    // Nesting order matters here. LocalGnbStyle is provided outside the Surface and
    // LocalTranslatorStyle inside it, so content sees both values. Meanwhile the Surface pads
    // itself by the system-bar insets and fills with the resolved background color.
    SEAppCompatTheme(configValue) {
        CompositionLocalProvider(
            LocalGnbStyle provides gnbStyle,
        ) {
            Surface(
                modifier = windowInsets.let { Modifier.windowInsetsPadding(it) } ?: Modifier,
                color = screenBackgroundStyle.color
            ) {
                CompositionLocalProvider(LocalTranslatorStyle provides translatorStyle) {
                    content()
                }
            }
        }
    }
}

/**
 * This is shorthand for reading LocalTranslatorStyle inside composables. ReadOnlyComposable fits
 * because the getter only reads a composition local.
 */
val translatorStyle: SETranslatorStyle
    @Composable @ReadOnlyComposable get() = LocalTranslatorStyle.current

/**
 * Custom style class for SETranslator
 *
 * @param gnbTitleRes the drawable resource for title image in `GNB`
 */
@Stable
data class SETranslatorStyle(
    @DrawableRes
    val gnbTitleRes: Int = R.drawable.se_translator_gnb_logo,
    val changeLanguageStyle: ChangeLanguageStyle = ChangeLanguageStyle.defaultStyle,
    val sourceLayoutStyle: SourceLayoutStyle = SourceLayoutStyle.defaultStyle,
    val translatedLayoutStyle: TranslatedLayout = TranslatedLayout.defaultStyle
) : DefaultStyle() {
    /**
     * alternateStyle is defaultStyle with all three nested styles swapped for their own
     * alternateStyle, while gnbTitleRes is kept. TranslatorTheme uses it as the dark-mode
     * fallback.
     */
    companion object {
        val defaultStyle = SETranslatorStyle()

        val alternateStyle = defaultStyle.copy(
            changeLanguageStyle = ChangeLanguageStyle.alternateStyle,
            sourceLayoutStyle = SourceLayoutStyle.alternateStyle,
            translatedLayoutStyle = TranslatedLayout.alternateStyle
        )
    }

    @Stable
    data class ChangeLanguageStyle(
        /**
         * The text style for the language name
         */
        val languageNameTextStyle: TextStyle = TextStyle(
            color = ColorPalette.denim,
            fontSize = 15.sp
        ),
        /**
         * The drawable resource for down arrow image
         */
        @DrawableRes
        val downArrowRes: Int = R.drawable.se_translator_icon_down_arrow,
        /**
         * The color for down arrow image
         */
        val downArrowTint: Color = ColorPalette.mist,
        /**
         * The drawable resource for switch language image
         */
        @DrawableRes
        val switchLanguageRes: Int = R.drawable.se_translator_icon_change_language,
        /**
         * The color for switch language image
         */
        val switchLanguageTint: Color = ColorPalette.silver,
        /**
         * The divider color at the bottom of the switch language UI.
         */
        val bottomDividerColor: Color = ColorPalette.pewter,
        /**
         * The divider thickness of the switch language UI.
         */
        val bottomDividerThickness: Dp = 1.dp,
    ) {
        companion object {
            val defaultStyle = ChangeLanguageStyle()

            /**
             * Only the color of languageNameTextStyle changes, so it keeps 15.sp. downArrowTint
             * stays mist, while switchLanguageTint becomes cloud and the bottom divider becomes
             * ocean.
             */
            val alternateStyle = defaultStyle.copy(
                languageNameTextStyle = defaultStyle.languageNameTextStyle.copy(
                    color = ColorPalette.cloud
                ),
                switchLanguageTint = ColorPalette.cloud,
                bottomDividerColor = ColorPalette.ocean
            )
        }
    }

    /**
     * textLengthTextStyle sets only a 13.sp size and no color, while maxTextLengthTextStyle also
     * sets mist.
     */
    @Stable
    data class SourceLayoutStyle(
        /**
         * The text style for user input string
         */
        val textStyle: TextStyle = TextStyle(
            color = ColorPalette.black,
            fontSize = 15.sp,
            lineHeight = 28.sp
        ),
        /**
         * The text style for hint description
         */
        val hintTextStyle: TextStyle = TextStyle(
            color = ColorPalette.dove,
            fontSize = 15.sp
        ),
        /**
         * The drawable resource for the `clear` button
         */
        @DrawableRes
        val clearIconRes: Int = R.drawable.se_translator_icon_clear,
        /**
         * The tint color for the clear button
         */
        val clearIconTint: Color = ColorPalette.silver,
        val overScrollDividerColor: Color = ColorPalette.ivory,
        val overScrollDividerThickness: Dp = 1.dp,
        /**
         * The text style for current text length
         */
        val textLengthTextStyle: TextStyle = TextStyle(
            fontSize = 13.sp,
        ),
        /**
         * The text style for maximum text length
         */
        val maxTextLengthTextStyle: TextStyle = TextStyle(
            color = ColorPalette.mist,
            fontSize = 13.sp,
        ),
        /**
         * The divider color at the bottom of the source compose component.
         */
        val bottomDividerColor: Color = ColorPalette.snow,
        /**
         * The divider thickness of the source compose component.
         */
        val bottomDividerThickness: Dp = 1.dp,
    ) {
        companion object {
            val defaultStyle = SourceLayoutStyle()

            /**
             * Copying the nested TextStyles keeps fontSize 15.sp and lineHeight 28.sp while only
             * the colors change. overScrollDividerColor becomes white at 0.15 alpha and
             * bottomDividerColor becomes black at 0.5 alpha; both thicknesses stay at 1.dp.
             */
            val alternateStyle = defaultStyle.copy(
                textStyle = defaultStyle.textStyle.copy(
                    color = ColorPalette.ivory
                ),
                hintTextStyle = defaultStyle.hintTextStyle.copy(
                    color = ColorPalette.dove
                ),
                clearIconTint = ColorPalette.white,
                overScrollDividerColor = ColorPalette.white.copy(alpha = 0.15f),
                bottomDividerColor = ColorPalette.black.copy(alpha = 0.5f),
            )
        }
    }

    @Stable
    data class TranslatedLayout(
        /**
         * The background color for the translated compose component.
         */
        val backgroundColor: Color = ColorPalette.frost,
        /**
         * The text style for error message
         */
        val errorTextStyle: TextStyle = TextStyle(
            color = ColorPalette.silver,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        ),
        /**
         * The text style for the translated result
         */
        val resultTextStyle: TextStyle = TextStyle(
            color = ColorPalette.black,
            fontSize = 14.sp,
            lineHeight = 27.sp,
        ),
        /**
         * The style for the loading image.
         */
        val loadingStyle: LoadingStyle = LoadingStyle.Default
    ) {
        companion object {
            val defaultStyle = TranslatedLayout()

            /**
             * Only backgroundColor and the result text color change; errorTextStyle and
             * loadingStyle keep their default values.
             */
            val alternateStyle = defaultStyle.copy(
                backgroundColor = ColorPalette.ocean,
                resultTextStyle = defaultStyle.resultTextStyle.copy(
                    color = ColorPalette.ivory
                )
            )
        }
    }
}
