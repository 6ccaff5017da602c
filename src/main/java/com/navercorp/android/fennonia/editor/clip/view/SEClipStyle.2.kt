package com.navercorp.android.fennonia.editor.clip.view

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.navercorp.android.fennonia.commons.compose.model.BaseStyle
import com.navercorp.android.fennonia.commons.compose.model.LoadingStyle
import app.ui.theme.ColorPalette
import app.evmerex.FooterStyle
import app.evmerex.HeaderStyle
import app.evmerex.EvmeRexItemStyle
import app.evmerex.EvmeRexPlaceholderStyle

@Immutable
data class SEClipStyle(
    val contentBackgroundColor: Color = ColorPalette.paleBlue,
    val itemStyle: ItemStyle = ItemStyle.defaultItemStyle,
    val headerStyle: HeaderStyle = HeaderStyle.default,
    val footerStyle: FooterStyle = FooterStyle.default,
    val loadingStyle: LoadingStyle = LoadingStyle.default,
    val placeholderStyle: EvmeRexPlaceholderStyle = EvmeRexPlaceholderStyle.default,
) : BaseStyle() {

    @Immutable
    data class ItemStyle(
        val pickerItemStyle: EvmeRexItemStyle = EvmeRexItemStyle.default.copy(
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
             * Must stay above themedItemStyle. Companion initializers run in declaration order,
             * and the themed copy reads this value.
             */
            val defaultItemStyle = ItemStyle()

            /**
             * This starts from EvmeRexItemStyle.themed, so the 1.dp corner shape is set again
             * here. Otherwise that style's own shape would be kept.
             */
            val themedItemStyle = defaultItemStyle.copy(
                pickerItemStyle = EvmeRexItemStyle.themed.copy(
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
         * The footer and loading styles carry over unchanged from defaultStyle. Only the fields
         * listed here differ in the themed variant.
         */
        val themedStyle = defaultStyle.copy(
            contentBackgroundColor = ColorPalette.slate,
            itemStyle = ItemStyle.themedItemStyle,
            headerStyle = HeaderStyle.themed,
            placeholderStyle = EvmeRexPlaceholderStyle.default,
        )
    }
}
