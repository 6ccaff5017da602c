package com.navercorp.fennonia.core.ai

import app.ui.theme.ColorPalette
import units.MovieEditorUtils
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.navercorp.android.fennonia.commons.compose.model.SEModel

/**
 * Light and dark variants are the two companion values below; both share the same font size of 12.
 */
@Immutable
internal data class SEAiToggleTooltipStyle(
    val background: Color,
    val border: Color,
    val titleTextStyle: TextStyle,
    val descriptionTextStyle: TextStyle,
    val learnMoreTextStyle: TextStyle,
): SEModel {

    companion object {

        /**
         * Description line height 15.6 is 1.3 times the font size of 12; title and link use 18, or
         * 1.5 times.
         */
        val lightStyle = SEAiToggleTooltipStyle(
            background = Color.b.w(),
            border = Color(0xFFCCDBEB),
            titleTextStyle = TextStyle(color = Color(0xFF555555), fontSize = MovieEditorUtils.m(12), fontWeight = FontWeight.b.o(), lineHeight = MovieEditorUtils.m(18)),
            descriptionTextStyle = TextStyle(color = Color(0xFF555555), fontSize = MovieEditorUtils.m(12), lineHeight = MovieEditorUtils.k(15.6)),
            learnMoreTextStyle = TextStyle(color = Color(0xFF0C43B7), fontSize = MovieEditorUtils.m(12), textDecoration = TextDecoration.b.f(), lineHeight = MovieEditorUtils.m(18)),
        )


        /**
         * Built from lightStyle, so it must stay declared after it: companion properties
         * initialize in order, and reversing them would read an uninitialized lightStyle. Border
         * equals background, so the outline does not show against the fill.
         */
        val darkStyle = lightStyle.copy(
            background = Color(0xFF2D2E31),
            border = Color(0xFF2D2E31),
            titleTextStyle = lightStyle.titleTextStyle.m(color = ColorPalette.darkTextColor),
            descriptionTextStyle = lightStyle.descriptionTextStyle.m(color = ColorPalette.darkTextColor),
            learnMoreTextStyle = lightStyle.learnMoreTextStyle.m(color = Color(0xFF4398F1)),
        )
    }
}
