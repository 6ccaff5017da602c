/*
 * Supplies the visual styles for the material browser screen and installs them for Compose
 * content. MaterialBrowserTheme looks up three models from the style provider registered for the
 * editor's config: the screen background, the browser style and the global navigation bar style.
 * Where the provider yields none, it falls back to a built-in light or dark model chosen by system
 * dark mode. It then wraps content in the app-compat theme, a Surface padded by system bar insets,
 * and two composition locals. The style classes are value holders whose DARK presets are derived
 * from DEFAULT by copy, so anything a preset does not override is shared between modes.
 */
package com.navercorp.android.fennonia.editor.material.model

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.systemBars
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
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.navercorp.android.fennonia.commons.compose.model.BottomBannerStyle
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.LoadingStyle
import com.navercorp.fennonia.core.R
import app.ui.theme.ColorPalette
import editor.commons.SearchBarStyle
import app.evmerex.FooterStyle
import app.evmerex.HeaderStyle
import app.evmerex.EvmeRexItemStyle
import app.evmerex.EvmeRexPlaceholderStyle

/**
 * Static local: outside any MaterialBrowserTheme it resolves to the light DEFAULT preset, and
 * providing a new value recomposes the whole subtree below the provider rather than only the
 * readers.
 */
val LocalMaterialBrowserStyle: ProvidableCompositionLocal<SEMaterialBrowserStyle> = staticCompositionLocalOf {
    SEMaterialBrowserStyle.DEFAULT
}

/**
 * Content gets the editor-specific models only inside this wrapper. Each model is remembered with
 * isDarkTheme as its only key, so a changed editorKey or context is not picked up until the system
 * theme flips.
 */
@Composable
fun MaterialBrowserTheme(
    editorKey: EditorKey,
    content: @Composable () -> Unit,
) {
    // The config selects the style provider used by all three lookups and is also passed to the
    // app-compat theme below.
    val configValue = editorKey.config
    // Applied as padding on the Surface so the browser content sits inside the status and
    // navigation bars.
    val insets: WindowInsets? = WindowInsets.systemBars

    // Each model is taken from the editor's style provider for the current mode,
    // falling back to the built-in model of that mode.
    val background = run {
        // Read outside remember because composition locals and isSystemInDarkTheme are composable
        // reads, which the remember calculation lambda does not allow.
        val context = LocalContext.current
        val isDarkTheme = isSystemInDarkTheme()
        // Toggling dark mode re-runs the lookup, e.g. dark gives the provider's model or
        // ScreenBackground.Alternate, light gives the provider's model or
        // ScreenBackground.Default.
        remember(isDarkTheme) {
            val provider = SEStyleProvider.REGISTRY.getProvider(configValue)
            if (isDarkTheme) {
                // The dark-mode background falls back to ScreenBackground.Alternate, while the
                // other two models fall back to their dark variants.
                provider.createModel(ScreenBackground::class, context)
                    ?: ScreenBackground.Alternate
            } else {
                // A null result from createModelOrNull selects ScreenBackground.Default through
                // the elvis operator.
                provider.createModelOrNull(ScreenBackground::class, context)
                    ?: ScreenBackground.Default
            }
        } as ScreenBackground
    }

    // Same lookup pattern as the background, falling back to SEMaterialBrowserStyle.DARK or
    // DEFAULT; the result is what content reads from LocalMaterialBrowserStyle.
    val style = run {
        val context = LocalContext.current
        val isDarkTheme = isSystemInDarkTheme()
        remember(isDarkTheme) {
            val provider = SEStyleProvider.REGISTRY.getProvider(configValue)
            if (isDarkTheme) {
                provider.createModel(SEMaterialBrowserStyle::class, context)
                    ?: SEMaterialBrowserStyle.DARK
            } else {
                provider.createModelOrNull(SEMaterialBrowserStyle::class, context)
                    ?: SEMaterialBrowserStyle.DEFAULT
            }
        } as SEMaterialBrowserStyle
    }

    // Fallbacks here are GnbStyle.Default in dark mode and GnbStyle.Empty in light mode, so
    // without a provider model the light navigation bar style is Empty.
    val gnbStyle = run {
        val context = LocalContext.current
        val isDarkTheme = isSystemInDarkTheme()
        remember(isDarkTheme) {
            val provider = SEStyleProvider.REGISTRY.getProvider(configValue)
            if (isDarkTheme) {
                provider.createModel(GnbStyle::class, context)
                    ?: GnbStyle.Default
            } else {
                provider.createModelOrNull(GnbStyle::class, context)
                    ?: GnbStyle.Empty
            }
        } as GnbStyle
    }

    // Wrapping order: app-compat theme outermost, then the navigation bar style, then the Surface,
    // so content sees both locals and draws on the resolved background color.
    SEAppCompatTheme(configValue) {
        CompositionLocalProvider(LocalGnbStyle provides gnbStyle) {
            Surface(
                modifier = Modifier.run {
                    // The padding modifier comes before the Surface's own background, so
                    // background.color fills only the area inside the system bar insets.
                    if (insets != null) windowInsetsPadding(insets)
                    else Modifier
                },
                color = background.color,
            ) {
                // content is passed as the provider's body, so it composes with the resolved
                // browser style in scope.
                CompositionLocalProvider(LocalMaterialBrowserStyle provides style, content)
            }
        }
    }
}

/**
 * SEMaterialBrowser 에서 사용하는 스타일 정보를 정의함.
 */
@Stable
data class SEMaterialBrowserStyle(
    val filterStyle: FilterStyle = FilterStyle.DEFAULT,
    val searchBarStyle: SearchBarStyle = SearchBarStyle.DEFAULT,
    val dividerBetweenSearchBarAndTabsColor: Color = ColorPalette.frost,
    val tabStyle: TabStyle = TabStyle.DEFAULT,
    val itemStyle: ItemStyle = ItemStyle.DEFAULT,
    val contentBackgroundColor: Color = ColorPalette.paleBlue,
    val headerStyle: HeaderStyle = HeaderStyle.default,
    val footerStyle: FooterStyle = FooterStyle.default,
    val loadingStyle: LoadingStyle = LoadingStyle.Default,
    val placeholderStyle: EvmeRexPlaceholderStyle = EvmeRexPlaceholderStyle.Default,
    val copyrightBannerStyle: BottomBannerStyle = BottomBannerStyle.emptyStyle,
) : DefaultStyle() {
    /**
     * Selected and unselected tab labels share 16sp and differ in color and weight (SemiBold vs
     * Medium); in both presets the indicator uses the selected label's color.
     */
    @Immutable
    data class TabStyle(
        val selectedTextStyle: TextStyle = TextStyle(
            color = ColorPalette.navyBlue,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        ),
        val unSelectedTextStyle: TextStyle = TextStyle(
            color = ColorPalette.sky,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        ),
        val indicatorColor: Color = ColorPalette.navyBlue,
        val dividerColor: Color = ColorPalette.linen,
    ) {
        /**
         * DEFAULT must stay declared before DARK, because companion properties initialize in order
         * and DARK copies from DEFAULT; the same holds for every preset pair in this file.
         */
        companion object {
            val DEFAULT = TabStyle()

            /**
             * Only colors change in dark mode: copying the text styles keeps size and weight, e.g.
             * DARK.selectedTextStyle is ivory, 16sp, SemiBold.
             */
            val DARK = DEFAULT.copy(
                selectedTextStyle = DEFAULT.selectedTextStyle.copy(
                    color = ColorPalette.ivory,
                ),
                unSelectedTextStyle = DEFAULT.unSelectedTextStyle.copy(
                    color = ColorPalette.mist,
                ),
                indicatorColor = ColorPalette.ivory,
                dividerColor = ColorPalette.black.copy(alpha = 0.5f),
            )
        }
    }

    /**
     * Checked and unchecked filter labels share 14sp and differ only by color; the check mark is
     * styled separately through iconStyle.
     */
    @Immutable
    data class FilterStyle(
        val backgroundColor: Color = ColorPalette.paleBlue,
        val dividerColor: Color = ColorPalette.pearl,
        val iconStyle: FilterIconStyle = FilterIconStyle.DEFAULT,
        val checkedTextStyle: TextStyle = TextStyle(
            color = ColorPalette.azure,
            fontSize = 14.sp,
        ),
        val uncheckedTextStyle: TextStyle = TextStyle(
            color = ColorPalette.mist,
            fontSize = 14.sp,
        ),
    ) {
        /**
         * Holds the check mark's drawable resource id and a color, sand by default.
         */
        @Immutable
        data class FilterIconStyle(
            @param:DrawableRes val checkIcon: Int = R.drawable.se_icon_check_small_normal,
            val color: Color = ColorPalette.sand,
        ) {
            companion object {
                val DEFAULT = FilterIconStyle()
            }
        }

        companion object {
            val DEFAULT = FilterStyle()

            /**
             * iconStyle is not overridden, so the dark filter keeps FilterIconStyle.DEFAULT and
             * its sand color; the divider becomes white at 12% alpha.
             */
            val DARK = DEFAULT.copy(
                backgroundColor = ColorPalette.slate,
                dividerColor = ColorPalette.white.copy(alpha = 0.12f),
                checkedTextStyle = DEFAULT.checkedTextStyle.copy(
                    color = ColorPalette.mist,
                ),
                uncheckedTextStyle = DEFAULT.uncheckedTextStyle.copy(
                    color = ColorPalette.teal,
                ),
            )
        }
    }

    /**
     * The detail label and value styles set an 18sp line height with font padding turned off, so
     * no extra padding is added to each detail line. shoppingTextStyle sets only a 12sp size and
     * leaves color unspecified.
     */
    @Stable
    data class ItemStyle(
        val pickerItemStyle: EvmeRexItemStyle = EvmeRexItemStyle.Default,
        val subtitleTextStyle: TextStyle = TextStyle(
            color = ColorPalette.mist,
            fontSize = 11.sp,
        ),
        val singleDescTextStyle: TextStyle = TextStyle(
            color = ColorPalette.mist,
            fontSize = 12.sp,
        ),
        val detailLabelTextStyle: TextStyle = TextStyle(
            color = ColorPalette.mist,
            fontSize = 12.sp,
            lineHeight = 18.sp,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
        val detailValueTextStyle: TextStyle = TextStyle(
            color = ColorPalette.silver,
            fontSize = 12.sp,
            lineHeight = 18.sp,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
        val shoppingTextStyle: TextStyle = TextStyle(
            fontSize = 12.sp,
        ),
        // use only Travel
        @param:DrawableRes val travelHotelStarIcon: Int = com.navercorp.android.fennonia.editor.R.drawable.se_material_travel_hotel_star,

    ) {
        companion object {
            val DEFAULT = ItemStyle()

            /**
             * Dark mode swaps the picker item style for EvmeRexItemStyle.selectedStyle and
             * recolors four text styles. shoppingTextStyle and travelHotelStarIcon keep their
             * DEFAULT values.
             */
            val DARK = DEFAULT.copy(
                pickerItemStyle = EvmeRexItemStyle.selectedStyle,
                subtitleTextStyle = DEFAULT.subtitleTextStyle.copy(
                    color = ColorPalette.silver,
                ),
                singleDescTextStyle = DEFAULT.singleDescTextStyle.copy(color = ColorPalette.ash),
                detailLabelTextStyle = DEFAULT.detailLabelTextStyle.copy(color = ColorPalette.ash),
                detailValueTextStyle = DEFAULT.detailValueTextStyle.copy(color = ColorPalette.mist),
            )
        }
    }

    /**
     * 하단 copyright banner 에서 사용되는 스타일
     */
    @Immutable
    data class SECopyrightBannerStyle(
        val backgroundColor: Color = ColorPalette.white,
        val titleTextStyle: TextStyle = TextStyle(
            color = ColorPalette.steel,
            fontSize = 13.sp,
            lineHeight = 20.sp,
        ),
        val descriptionTextStyle: TextStyle = TextStyle(
            color = ColorPalette.mist,
            fontSize = 12.sp,
        ),
    ) {
        companion object {
            val DEFAULT = SECopyrightBannerStyle()

            /**
             * Recolors the background to slate and both texts, keeping the 13sp/20sp title and
             * 12sp description sizes from DEFAULT.
             */
            val DARK = DEFAULT.copy(
                backgroundColor = ColorPalette.slate,
                titleTextStyle = DEFAULT.titleTextStyle.copy(
                    color = ColorPalette.mist,
                ),
                descriptionTextStyle = DEFAULT.descriptionTextStyle.copy(
                    color = ColorPalette.silver,
                ),
            )
        }
    }

    companion object {
        /**
         * The all-defaults instance, also the fallback for LocalMaterialBrowserStyle and for light
         * mode in MaterialBrowserTheme.
         */
        val DEFAULT = SEMaterialBrowserStyle()

        val DARK = DEFAULT.copy(
            filterStyle = FilterStyle.DARK,
            searchBarStyle = SearchBarStyle.DARK,
            dividerBetweenSearchBarAndTabsColor = ColorPalette.white.copy(alpha = 0.06f),
            tabStyle = TabStyle.DARK,
            itemStyle = ItemStyle.DARK,
            contentBackgroundColor = ColorPalette.slate,
            headerStyle = HeaderStyle.themed,
            placeholderStyle = EvmeRexPlaceholderStyle.Default,
            copyrightBannerStyle = BottomBannerStyle.defaultStyle,
        )
    }
}
