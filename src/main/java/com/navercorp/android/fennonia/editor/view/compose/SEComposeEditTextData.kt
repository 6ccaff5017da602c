/*
 * Holds all the settings a Compose-hosted edit text needs in one value: text and hint, sizes,
 * alignment, padding, typeface, line and length limits, colors, background insets, permitted span
 * classes, callbacks and view tags. Nested data classes group related settings, and every type is
 * marked @Immutable so Compose can treat instances as stable.
 */
package com.navercorp.android.fennonia.editor.view.compose

import android.graphics.Typeface
import android.widget.EditText
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.annotation.Px
import androidx.annotation.ColorInt
import com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener
import app.editor.listeners.OnEditTextKeyListener
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.utils.permittedSpanClasses
import java.util.Objects

/**
 * Defaults set no real line or length limit (Int.MAX_VALUE) and transparent colors. Generated
 * equality also covers the callback fields, which compare by reference, so a freshly created
 * lambda makes otherwise identical instances unequal.
 */
@Immutable
data class SEComposeEditTextData(
    val text: SEComposeEditTextText? = null,
    val textAlign: String? = null,
    val lineHeightInDp: Float? = null,
    val textSizeInDp: Float? = null,
    val padding: SEComposeEditTextPadding = SEComposeEditTextPadding(),
    val typeface: SEComposeTypeface? = null,
    val maxLines: Int = Int.MAX_VALUE,
    val maxLength: Int = Int.MAX_VALUE,
    @ColorInt val textColor: Int = Color.Transparent.toArgb(),
    @ColorInt val hintColor: Int = Color.Transparent.toArgb(),
    @ColorInt val backgroundColor: Int = Color.Transparent.toArgb(),
    val background: SEComposeEditTextBackground = SEComposeEditTextBackground(),
    val permittedSpans: Set<Class<out SpanValue<*>>> = permittedSpanClasses,
    val textChangedListener: SEEditText.TextChangeListener? = null,
    val inputContentHandler: SEEditText.InputContentHandler? = null,
    val inputEnterListener: ((EditText, Int, Int) -> Unit)? = null,
    val reachMaxLengthListener: ((EditText, Int, OnReachMaxLengthListener.LimitedBy) -> Unit)? = null,
    val selectionChangedListener: ((EditText, Int, Int) -> Unit)? = null,
    val focusChangedListener: ((Boolean) -> Unit)? = null,
    val deleteKeyDownListener: OnDeleteKeyDownListener? = null,
    val onInitialization: ((SEEditText) -> Unit)? = null,
    val onRecomposition: ((SEEditText) -> Unit)? = null,
    val onKeyEventListener: OnEditTextKeyListener? = null,
    val tags: Map<Int, Any>? = null
) {
    @Immutable
    data class SEComposeEditTextText(
        val value: CharSequence? = null, val hint: CharSequence? = null
    ) {
        /**
         * Returns false for null or any other type. Each CharSequence's own equals decides the
         * match, so a String and a StringBuilder with the same characters compare unequal.
         */
        override fun equals(other: Any?): Boolean {
            val otherText = other as? SEComposeEditTextText ?: return false
            return value == otherText.value && hint == otherText.hint
        }

        /**
         * Hashes the same two fields equals compares, keeping equal instances' hashes equal;
         * Objects.hash accepts null fields.
         */
        override fun hashCode(): Int = Objects.hash(value, hint)
    }

    /**
     * Insets are pixels in top, bottom, left, right order.
     */
    @Immutable
    data class SEComposeEditTextBackground(
        @ColorInt
        val textBackgroundColor: Int? = null,
        @ColorInt
        val hintBackgroundColor: Int? = null,
        @Px
        val paddingTop: Int = 0,
        @Px
        val paddingBottom: Int = 0,
        @Px
        val paddingLeft: Int = 0,
        @Px
        val paddingRight: Int = 0
    )

    @Immutable
    data class SEComposeTypeface(val typeface: Typeface? = null, val style: Int = 0)

    /**
     * Pixel values are declared left, right, top, bottom, unlike the background's order, so
     * positional arguments are not interchangeable.
     */
    @Immutable
    data class SEComposeEditTextPadding(
        @Px
        val left: Int = 0,
        @Px
        val right: Int = 0,
        @Px
        val top: Int = 0,
        @Px
        val bottom: Int = 0
    )
}
