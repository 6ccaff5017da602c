package com.navercorp.android.fennonia.editor.stylizer.theme

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.widget.TextViewCompat
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.view.SELineHeightEditText
import com.navercorp.fennonia.core.view.SETextView
import kotlin.math.roundToInt
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0

/**
 * Common extension functions for theme classes.
 */

/**
 * Apply text color to TextView from meta attributes.
 * Converts color string to ARGB int and applies optional alpha.
 *
 * @param colorValue Color string from meta attributes
 * @param alpha Optional alpha value to apply. If null, alpha is not applied.
 * @param setColor Function to set text color on TextView (e.g., textView::setTextColor)
 */
internal fun applyTextColor(
    alpha: Float? = null,
    colorValue: String?,
    setColor: (Int) -> Unit
) {
    // A null or empty color string leaves the current color unchanged.
    colorValue?.takeIf { it.isNotEmpty() }?.let {
        val argb = Color(ColorUtils.parseColorOrDefault(it))
        // The given alpha replaces the parsed color's alpha rather than scaling it. For example, a
        // half-transparent color with alpha 1.0 becomes fully opaque.
        val newArgb = alpha?.let { alpha -> Color(
            argb.red,
            argb.green,
            argb.blue,
            alpha
        ) } ?: argb
        setColor(newArgb.toArgb())
    }
}

/**
 * Apply text style from meta attributes.
 *
 * @param textView The TextView to apply style to
 * @param attrs Meta attributes containing style information
 * @param key Editor key for accessing component registry
 * @param fontGroup Font size group code
 */
internal fun applyTextStyle(
    textView: TextView,
    attrs: MetaAttrs,
    key: EditorKey,
    fontGroup: String?
) {
    // Font family and style
    textView.setTypeface(
        attrs["fontFamily"]?.let { resolveTypeface(key, it) } ?: textView.typeface,
        textStyleFlags(attrs)
    )

    // Font size (from code or static value)
    attrs["fontSizeCode"]?.takeIf {
        fontGroup != null && (it.isNotEmpty() || fontGroup.isEmpty())
    }?.let {
        // The takeIf above guarantees fontGroup is non-null here. An empty size code is only
        // accepted when the group is also empty.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, resolveFontSize(key, fontGroup!!, it))
    }

    // This runs after the size-code branch, so a static size overrides a code-based size when both
    // are present. A non-numeric string throws NumberFormatException.
    attrs["fontSizeStatic"]?.takeIf { it.isNotEmpty() }?.let {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
    }

    // Font color
    applyTextColor(
        alpha = attrs["fontColorAlpha"]?.toFloat(),
        colorValue = attrs["fontColor"],
        setColor = textView::setTextColor
    )

    // Text shadow
    attrs["textShadow"]?.let { shadowColor ->
        textView.setShadowLayer(
            textView.shadowRadius,
            textView.shadowDx,
            textView.shadowDy,
            ColorUtils.parseColorOrDefault(shadowColor)
        )
    }
}

/**
 * Returns the value cast to [T], or [default] if it is null or of another type.
 */
internal inline fun <reified T> orDefault(value: Any?, default: T): T {
    // T is reified, so a value of a different boxed type, such as a Long when T is Int, yields the
    // default.
    return (value as? T) ?: default
}

/**
 * Apply layout parameters (width, height, margins) and padding from meta attributes.
 *
 * @param view The view to apply layout to
 * @param attrs Meta attributes containing layout information
 */
internal fun applyLayoutParams(view: View?, attrs: MetaAttrs) {
    if (view == null) return

    // Apply width and height
    view.layoutParams?.let { params ->
        attrs["width"]?.toInt()?.takeIf { it > 0 }
            ?.let { dim -> params.width = DimensionUtils.dpToPx(dim) }

        // Non-positive values are ignored, so MATCH_PARENT and WRAP_CONTENT cannot be set from
        // attrs. toInt throws on strings like "12.5".
        attrs["height"]?.toInt()
            ?.takeIf { it > 0 }
            ?.let { dim -> params.height = DimensionUtils.dpToPx(dim) }
    }

    // Apply margins and padding
    val mlp = view.layoutParams as ViewGroup.MarginLayoutParams
    // This cast requires layoutParams to be a non-null MarginLayoutParams, otherwise it throws.
    applyMargins(mlp, attrs)
    // Reassigning layoutParams requests a new layout, so the width, height and margin changes
    // above take effect.
    view.layoutParams = mlp

    applyPadding(view, attrs)
}

/**
 * Apply margins from meta attributes to MarginLayoutParams.
 */
internal fun applyMargins(params: ViewGroup.MarginLayoutParams, attrs: MetaAttrs) {
    // Each margin is converted from dp to px. A missing or non-numeric-type value keeps the
    // current margin.
    params::topMargin setIntegerIfPresent attrs["marginTop"]
    params::bottomMargin setIntegerIfPresent attrs["marginBottom"]
    params::leftMargin setIntegerIfPresent attrs["marginLeft"]
    params::rightMargin setIntegerIfPresent attrs["marginRight"]
}

/**
 * Apply padding from meta attributes to view.
 */
internal fun applyPadding(view: View, attrs: MetaAttrs) {
    // Missing attributes keep the view's current padding.
    val left = attrs["paddingLeft"]?.let { toPxOrNull(it) } ?: view.paddingLeft
    val top = attrs["paddingTop"]?.let { toPxOrNull(it) } ?: view.paddingTop
    val right = attrs["paddingRight"]?.let { toPxOrNull(it) } ?: view.paddingRight
    val bottom = attrs["paddingBottom"]?.let { toPxOrNull(it) } ?: view.paddingBottom
    view.setPadding(left, top, right, bottom)
}

/**
 * Apply line height to TextView.
 * Platform-specific implementation for different TextView types.
 *
 * @param textView The TextView to apply line height to
 * @param lineHeight The line height value to apply
 */
internal fun applyLineHeight(
    textView: TextView,
    lineHeight: Float
) {
    // textSize is in pixels, so lineHeight acts as a multiplier. For example, 42px × 1.5 = 63px.
    val height = (textView.textSize * lineHeight).roundToInt()

    // The editor view types are checked before the generic fallback so that their own
    // setLineHeight is used.
    when (textView) {
        is SETextView -> textView.setLineHeight(height)
        is SELineHeightEditText -> textView.setLineHeight(height)
        else -> TextViewCompat.setLineHeight(textView, height)
    }
}

/**
 * Apply text alignment from meta attributes.
 *
 * @param textView The TextView to apply alignment to
 * @param alignment Alignment type ("left", "center", "right")
 */
@SuppressLint("RtlHardcoded")
internal fun applyTextAlignment(
    textView: TextView,
    alignment: Any?
) {
    // A non-string alignment leaves both the gravity and the SEEditText default untouched.
    if (alignment !is String) return

    // Update default text alignment if it's a SEEditText
    (textView as? SEEditText)?.defTextAlignment = alignment

    // Apply alignment
    textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY)
    // TEXT_ALIGNMENT_GRAVITY is set first so that gravity decides horizontal alignment. Any
    // unknown string falls back to LEFT. LEFT and RIGHT are absolute and do not mirror in RTL
    // layouts.
    textView.gravity = Gravity.TOP or when (alignment) {
        "center" -> Gravity.CENTER_HORIZONTAL
        "right" -> Gravity.RIGHT
        else -> Gravity.LEFT
    }
}

/**
 * Apply background and text attributes to BackgroundEditText.
 *
 * @param editText The BackgroundEditText to apply background to
 * @param attrs Meta attributes containing background information
 */
internal fun applyBackgroundEditTextStyle(
    editText: BackgroundEditText,
    attrs: MetaAttrs,
    key: EditorKey,
    fontGroup: String?
) {
    // Background color
    editText::textBackgroundColor setColorIfPresent attrs["backgroundColor"]

    // Background padding
    editText::textBgPaddingBottom setIntegerIfPresent attrs["paddingBottom"]
    // These reuse the view padding keys, converted from dp to px, but they set the text background
    // padding instead.
    editText::textBgPaddingLeft setIntegerIfPresent attrs["paddingLeft"]
    editText::textBgPaddingRight setIntegerIfPresent attrs["paddingRight"]
    editText::textBgPaddingTop setIntegerIfPresent attrs["paddingTop"]

    // Font family and style
    editText.setTypeface(
        attrs["fontFamily"]?.let {
            // The default family is recorded even when no typeface resolves. In that case the
            // current typeface is kept.
            editText.defFontFamily = it
            resolveTypeface(key, it)
        } ?: editText.typeface,
        textStyleFlags(attrs)
    )

    // Font size
    attrs["fontSizeCode"]?.takeIf {
        !fontGroup.isNullOrEmpty()
    }?.let {
        // The size is applied as dip, like the fontSizeStatic path below. Here the group must be
        // non-empty, but the code itself may be empty.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, resolveFontSize(key, fontGroup!!, it))
    }

    attrs["fontSizeStatic"]?.takeIf { it.isNotEmpty() }?.let {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
    }

    // Font color
    attrs["fontColor"]?.takeIf { it.isNotEmpty() }?.let {
        editText.setTextColor(ColorUtils.parseColorOrDefault(it))
    }
}

internal fun textStyleFlags(props: MetaAttrs): Int {
    // Strict parsing means only "true" counts. "True" or "1" are treated as false.
    val bold = props["bold"]?.toBooleanStrictOrNull() == true
    val italic = props["italic"]?.toBooleanStrictOrNull() == true
    return when {
        bold && italic -> Typeface.BOLD_ITALIC
        bold -> Typeface.BOLD
        italic -> Typeface.ITALIC
        else -> Typeface.NORMAL
    }
}

internal fun resolveFontSize(key: EditorKey, group: String, sizeCode: String): Float {
    return SEEditorRegistry.getCustomSpecs(key).fontSizeResource.getFontSize(group, sizeCode).toFloat()
}

internal fun resolveTypeface(key: EditorKey, fontFamily: String): Typeface? {
    return SEEditorRegistry.getCustomSpecs(key).documentRules.getTypeface(fontFamily)
}

/**
 * Invokes the function with the value if it is of type [T].
 */
internal inline infix fun <reified T, R> KFunction<R>.invokeIfPresent(value: Any?) {
    (value as? T)?.let {
        @Suppress("UNCHECKED_CAST")
        (this as (T) -> R)(it)
    }
}

/**
 * Sets the property to the value if it is of type [T].
 */
internal inline infix fun <reified T> KMutableProperty0<T>.setIfPresent(value: Any?) {
    (value as? T)?.let { set(it) }
}

/**
 * Invokes the function with the parsed color if the value is a non-empty color string.
 */
internal infix fun <R> KFunction<R>.invokeWithColorIfPresent(value: Any?) {
    (value as? String)?.takeIf { it.isNotEmpty() }?.let {
        @Suppress("UNCHECKED_CAST")
        (this as (Int) -> R)(ColorUtils.parseColorOrDefault(it))
    }
}

/**
 * Helper for setting integer property from meta attribute with dimension conversion.
 *
 * @param value Attribute value to convert and set
 */
internal inline infix fun <reified T> KMutableProperty0<T>.setIntegerIfPresent(value: Any?) {
    (toPxOrNull(value) as? T)?.let { set(it) }
}

/**
 * Helper for setting color property from meta attribute.
 *
 * @param value Attribute value containing color string
 */
internal infix fun KMutableProperty0<Int?>.setColorIfPresent(value: Any?) {
    // Non-string and empty values leave the property unchanged.
    value?.let { it as? String }?.takeIf { it.isNotEmpty() }?.let { this.set(ColorUtils.parseColorOrDefault(it)) }
}

/**
 * Converts a dp value given as a number or numeric string to pixels, or null for other types.
 */
internal fun toPxOrNull(value: Any?): Int? {
    // A string that is empty or not numeric makes toFloat throw NumberFormatException instead of
    // returning null.
    return when (value) {
        is Number -> DimensionUtils.dpToPx(value)
        is String -> DimensionUtils.dpToPx(value.toFloat())
        else -> null
    }
}
