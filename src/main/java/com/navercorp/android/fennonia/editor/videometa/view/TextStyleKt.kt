package com.navercorp.android.fennonia.editor.videometa.view

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.core.content.res.ResourcesCompat
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.core.view.SELineHeightEditText
import java.util.Locale

/**
 * Copies the given style onto the view: typeface first, then sizes and spacing, then colours
 * and alignment.
 */
fun SELineHeightEditText.applyStyle(style: TextStyle) {
    // Padding is zeroed on every call, so any padding set earlier is lost.
    setPadding(0, 0, 0, 0)
    applyTypeface(style)
    applyLineSpacing(style)

    setBackgroundColor(style.background.toArgb())
    setTextColor(style.color.toArgb())

    // Direction comes from the default locale, not from the view's own layout direction.
    val isLtr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR
    // The first two matched values swap view start and end in right-to-left locales. Any value
    // that matches nothing falls back to gravity alignment.
    textAlignment = when (style.textAlign) {
        TextAlign.Left -> if (isLtr) View.TEXT_ALIGNMENT_VIEW_START else View.TEXT_ALIGNMENT_VIEW_END
        TextAlign.Right -> if (isLtr) View.TEXT_ALIGNMENT_VIEW_END else View.TEXT_ALIGNMENT_VIEW_START
        TextAlign.Center -> View.TEXT_ALIGNMENT_CENTER
        TextAlign.Start -> View.TEXT_ALIGNMENT_VIEW_START
        TextAlign.End -> View.TEXT_ALIGNMENT_VIEW_END
        else -> View.TEXT_ALIGNMENT_GRAVITY
    }
}

fun SELineHeightEditText.applyLineSpacing(style: TextStyle) {
    // An unspecified value is skipped, which leaves the view's current setting in place. The same
    // rule holds for text size and letter spacing below.
    style.lineHeight.takeUnless { it == TextUnit.Unspecified }?.let {
        // Line height is read as dp and converted to pixels.
        setLineHeight(DimensionUtils.dpToPx(it.value))
    }
    style.fontSize.takeUnless { it == TextUnit.Unspecified }?.let {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.value)
    }
    style.letterSpacing.takeUnless { it == TextUnit.Unspecified }?.let {
        // Text size is set above, before this point, so the em ratio divides by the new size.
        // For example, a spacing of 2 over a text size that reads 16 after conversion gives
        // 0.125 em.
        letterSpacing = it.value / DimensionUtils.pxToDp(textSize)
    }
}

fun SELineHeightEditText.applyTypeface(style: TextStyle) {
    // Only weights strictly above Normal count as bold; that weight itself stays regular.
    val isBold = style.fontWeight?.let { it.weight > FontWeight.Normal.weight } ?: false
    val isItalic = style.fontStyle == FontStyle.Italic
    val textStyle = when {
        isBold && isItalic -> Typeface.BOLD_ITALIC
        isBold -> Typeface.BOLD
        isItalic -> Typeface.ITALIC
        else -> Typeface.NORMAL
    }
    // Only the first entry of the family is used, and only when it is a resource font. Otherwise
    // the current typeface is kept, as it is when the lookup returns null.
    val fontRes = ((style.fontFamily as? FontListFontFamily)?.fonts?.firstOrNull() as? ResourceFont)?.resId
    val typeface = fontRes?.let { ResourcesCompat.getFont(context, it) } ?: this.typeface
    // Bold and italic flags are applied on top of whichever typeface was chosen.
    setTypeface(typeface, textStyle)
}
