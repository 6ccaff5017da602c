/*
 * Holds the image viewer's colors, back icon and text styles as an immutable data class. Fields
 * left unset fall back to a black background, black at 0.7 alpha for gnbBackgroundColor, and 17sp
 * text, with the total count shown in ash. The companion object builds one default instance and
 * returns it on every read.
 */
package com.navercorp.android.fennonia.commons.imageviewer.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.annotation.DrawableRes
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.model.SEModel
import app.ui.theme.ColorPalette

@Immutable
public data class SEImageViewerStyle(
    public val backgroundColor: Color = ColorPalette.black,
    public val gnbBackgroundColor: Color = ColorPalette.black.copy(alpha = 0.7f),
    @DrawableRes public val backIcon: Int = R.drawable.se_icon_image_viewer_back,
    public val currentIndexTextStyle: TextStyle = TextStyle(
        fontSize = 17.sp,
    ),
    public val totalCountTextStyle: TextStyle = TextStyle(
        color = ColorPalette.ash,
        fontSize = 17.sp,
    ),
) : SEModel {
    public companion object {
        /**
         * Built once, so every read of default returns this same instance.
         */
        private val defaultStyle = SEImageViewerStyle()

        public val default: SEImageViewerStyle
            get() = defaultStyle
    }
}
