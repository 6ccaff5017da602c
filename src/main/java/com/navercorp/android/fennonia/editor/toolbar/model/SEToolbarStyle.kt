/*
 * Defines the toolbar's visual style model and delivers it to composables through a composition
 * local. ToolbarTheme wraps its content in SEAppCompatTheme, asks the style provider registered
 * for the editor config for an SEToolbarStyle, and provides the result through LocalToolbarStyle.
 * Composables then read it with the toolbarStyle getter. SEToolbarStyle nests one data class per
 * toolbar area, with a default for every field, and its companion holds the light Default and dark
 * Themed presets.
 */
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
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.navercorp.android.fennonia.commons.compose.model.SEModel
import app.ui.theme.ColorPalette

/**
 * Composables that read this without an enclosing ToolbarTheme get SEToolbarStyle.Default.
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
    // key.config feeds both SEAppCompatTheme and the registry lookup below, so both use the same
    // configuration.
    SEAppCompatTheme(key.config) {
        val configValue = key.config
        val context = LocalContext.current

        val isDarkTheme = isSystemInDarkTheme()
        // The remember is keyed only on isDarkTheme, so the lookup runs again when the system dark
        // setting flips but not when only the config or context changes. Its result is cast to
        // SEToolbarStyle.
        val toolbarStyle = remember(isDarkTheme) {
            SEStyleProvider.REGISTRY.getProvider(configValue)
                .let { provider ->
                    if (isDarkTheme) {
                        // In dark mode, a null from createModel falls back to Themed. In light
                        // mode, a null from createModelOrNull falls back to Default.
                        provider.createModel(SEToolbarStyle::class, context)
                            ?: SEToolbarStyle.Themed
                    } else {
                        provider.createModelOrNull(SEToolbarStyle::class, context)
                            ?: SEToolbarStyle.Default
                    }
                }
        } as SEToolbarStyle

        // The chosen style is visible only inside content. Readers outside it still see the
        // local's Default.
        CompositionLocalProvider(
            LocalToolbarStyle provides toolbarStyle
        ) {
            content()
        }
    }
}

/**
 * Read-only composable accessor for the nearest provided style. Outside ToolbarTheme it returns
 * Default.
 */
val toolbarStyle: SEToolbarStyle
    @Composable
    @ReadOnlyComposable
    get() = LocalToolbarStyle.current

/**
 * ToolbarTheme requests this class from style providers by its class. Every field has a default,
 * so SEToolbarStyle() alone is the complete light preset.
 */
@Stable
data class SEToolbarStyle(
    val mainToolbar: MainToolbar = MainToolbar(),
    val topToolbar: TopToolbar = TopToolbar(),
    val bottomToolbar: BottomToolbar = BottomToolbar(),
    val moreToolbarItem: MoreToolbarItem = MoreToolbarItem(),
    val tooltip: TooltipStyle = TooltipStyle(),
) : SEModel {

    @Stable
    data class MainToolbar(
        val default: Default = Default(),
    ) {
        @Stable
        data class Default(
            val backgroundColor: Color = ColorPalette.white,
            val item: Item = Item(),
            val divider: Dp = 8.0.dp,
        ) {

            @Stable
            data class Item(
                val label: TextStyle = TextStyle(fontSize = 15.0.sp, textAlign = TextAlign.Center),
                val color: Color = ColorPalette.steel,
                val divider: Dp = 3.0.dp
            )
        }
    }

    @Stable
    data class TopToolbar(
        val optionBar: OptionBar = OptionBar(),
        val moreToolbar: MoreToolbar = MoreToolbar(),
    ) {

        @Stable
        data class OptionBar(
            val backgroundColor: Color = ColorPalette.frost,
            val item: Item = Item(),
            val divider: Dp = 10.0.dp
        ) {

            @Stable
            data class Item(
                val label: TextStyle = TextStyle(fontSize = 15.0.sp, textAlign = TextAlign.Center),
                val color: Color = ColorPalette.steel,
                val divider: Dp = 3.0.dp
            )
        }

        /**
         * The top toolbar's more panel has its own padding of 20, 27, 20 and 18 dp for start, top,
         * end and bottom, plus separate vertical and horizontal divider sizes.
         */
        @Stable
        data class MoreToolbar(
            val backgroundColor: Color = ColorPalette.white,
            val padding: PaddingValues = PaddingValues(
                start = 20.dp,
                top = 27.dp,
                end = 20.dp,
                bottom = 18.dp
            ),
            val verticalDivider: Dp = 22.dp,
            val horizontalDivider: Dp = 10.dp,
        )
    }

    /**
     * BottomToolbar.MoreToolbar is a different class from TopToolbar.MoreToolbar. It has no
     * padding and only a vertical divider, and its default background is frost rather than white.
     */
    @Stable
    data class BottomToolbar(
        val moreToolbar: MoreToolbar = MoreToolbar(),
    ) {

        @Stable
        data class MoreToolbar(
            val backgroundColor: Color = ColorPalette.frost,
            val verticalDivider: Dp = 15.0.dp
        )
    }

    @Stable
    data class MoreToolbarItem(
        val label: TextStyle = TextStyle(fontSize = 13.0.sp, lineHeight = 17.0.sp),
        val color: Color = ColorPalette.steel,
        val divider: Dp = 10.0.dp
    )

    /**
     * White bold 12sp text on indigo, with letter spacing of -0.5em. Width is capped at 188dp.
     */
    @Stable
    data class TooltipStyle(
        val backgroundColor: Color = ColorPalette.indigo,
        val textStyle: TextStyle = TextStyle(
            color = ColorPalette.white,
            fontSize = 12.0.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-0.5).em,
            lineHeight = 19.0.sp
        ),
        val maxWidth: Dp = 188.0.dp
    )

    companion object {

        /**
         * Evaluated once, when the companion object is first used, so the palette colors read
         * through ColorPalette are fixed at that moment. Later changes to the palette do
         * not reach Default or Themed.
         */
        val Default = SEToolbarStyle()

        // Default style with the toolbar backgrounds and item colors swapped for the themed palette
        val Themed = Default.let { toolbar ->
            val colorPalette = ColorPalette

            // Only the background and item color change here. The label text style and both
            // dividers are inherited unchanged from Default.
            val mainToolbar = toolbar.mainToolbar.copy(
                default = toolbar.mainToolbar.default.copy(
                    backgroundColor = colorPalette.ocean,
                    item = toolbar.mainToolbar.default.item.copy(
                        color = colorPalette.cloud
                    )
                )
            )

            // The top more toolbar gets only a new background, so its padding and dividers stay as
            // in Default.
            val topToolbar = toolbar.topToolbar.copy(
                optionBar = toolbar.topToolbar.optionBar.copy(
                    backgroundColor = colorPalette.ocean,
                    item = toolbar.topToolbar.optionBar.item.copy(
                        color = colorPalette.cloud
                    )
                ),
                moreToolbar = toolbar.topToolbar.moreToolbar.copy(
                    backgroundColor = colorPalette.ocean
                )
            )

            // The bottom more toolbar changes only its background, so its vertical divider stays
            // at 15dp.
            val bottomToolbar = toolbar.bottomToolbar.copy(
                moreToolbar = toolbar.bottomToolbar.moreToolbar.copy(
                    backgroundColor = colorPalette.ocean
                )
            )

            // tooltip is not overridden, so Themed keeps Default's indigo and white tooltip.
            toolbar.copy(
                mainToolbar = mainToolbar,
                topToolbar = topToolbar,
                bottomToolbar = bottomToolbar,
                moreToolbarItem = toolbar.moreToolbarItem.copy(
                    color = colorPalette.cloud
                )
            )
        }
    }
}
