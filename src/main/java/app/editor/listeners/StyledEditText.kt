/*
 * A base edit field that holds the default text style taken from the theme, and strips spans that
 * only repeat those defaults whenever text is set. The constructor reads size, alignment and
 * bold/italic from the theme attributes. The font family is resolved later, when editorKey is
 * assigned, by matching the current typeface against the registry's font families. spanInfo
 * exposes the defaults to callers. setText removes redundant size, family, color and alignment
 * spans from the incoming spannable and then restores its selection.
 */
package app.editor.listeners

import android.content.Context
import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.TextViewCompat
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorKeyHolder
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.span.FontFamilySpan
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.span.ItalicSpan
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.core.view.SELineHeightEditText

@StabilityInferred(parameters = 0)
abstract class StyledEditText : SELineHeightEditText, EditorKeyHolder {
    /**
     * Stays null until an editorKey is set, and also when no registered family's typeface hash
     * matches the current one.
     */
    var defFontFamily: String? = null
        internal set

    @ColorInt
    var defFontColor: Int = 0

    var defTextAlignment: String = SEAlignment.LEFT.value
        internal set

    /**
     * In dp, rounded; -1 when the theme gives no text size.
     */
    @Dimension
    var defTextSize: Int = 0

    var defTextStyleBold: Boolean = false
        internal set
    var defTextStyleItalic: Boolean = false
        internal set

    override var editorKey: EditorKey? = null
        set(value) {
            field = value
            // The field is stored even when null, but the font lookup needs a key.
            if (value == null) {
                return
            }

            // The family is resolved only once; later key changes keep the first match.
            if (defFontFamily == null) {
                val hash = TextViewCompat.getTextMetricsParams(this).textPaint.typeface.hashCode()
                defFontFamily = SEEditorRegistry
                    .getCustomSpecs(value)
                    .fontFamilyResource
                    .getFontFamilyValues()
                    .find {
                        it.typeface.hashCode() == hash
                    }?.name
            }
        }

    val spanInfo: SpanInfo
        get() = SpanInfo().apply {
            put(BoldSpan::class.java, defTextStyleBold)
            put(ItalicSpan::class.java, defTextStyleItalic)
            put(SEAlignmentSpan::class.java, defTextAlignment)
            put(SEFontColorSpan::class.java, defFontColor)

            defFontFamily?.let {
                put(FontFamilySpan::class.java, it)
            }

            defTextSize.takeIf { it >= 0 }?.let {
                put(FontSizeSpan::class.java, it)
            }
        }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ThemeStyle,
            0,
            0
        )
        // Load text size
        val textSizePx = ta.getDimensionPixelSize(
            R.styleable.ThemeStyle_android_textSize, -1
        )
        // Rounds to the nearest dp by adding 0.5 before truncating, e.g. 15.6 becomes 16 and 15.4
        // becomes 15.
        defTextSize = if (textSizePx < 0) -1 else (DimensionUtils.pxToDp(textSizePx).toFloat() + 0.5f).toInt()

        // Load text align
        defTextAlignment =
            SEAlignment.convertFromTextAlignment(
                ta.getInt(
                    R.styleable.ThemeStyle_android_textAlignment,
                    -1
                )
            )

        // Load text style
        val textStyle = ta.getInt(R.styleable.ThemeStyle_android_textStyle, 0)
        // The infix and binds tighter than !=, so each flag is a masked-bit test; BOLD_ITALIC sets
        // both flags.
        defTextStyleBold = textStyle and Typeface.BOLD != 0
        defTextStyleItalic = textStyle and Typeface.ITALIC != 0
        // Recycled only after every attribute has been read.
        ta.recycle()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // -1 stands for no selection; Selection returns -1 as well when the spannable carries
        // none.
        var selStart = -1
        var selEnd = -1
        if (text is Spannable) {
            // Mutates the caller's spannable before it reaches the view, so spans equal to the
            // defaults never get stored.
            removeDefaultSpans(text)
            selStart = Selection.getSelectionStart(text)
            selEnd = Selection.getSelectionEnd(text)
        }
        super.setText(text, type)
        // The selection read from the spannable is reapplied after super.setText, so the caller's
        // cursor survives the reset.
        if (selStart != -1 && selEnd != -1) {
            setSelection(selStart, selEnd)
        }
    }

    private fun removeDefaultSpans(spannable: Spannable) {
        // Only SpanValue spans are inspected; any type other than the four below is left
        // untouched.
        spannable.getSpans(0, spannable.length, SpanValue::class.java).forEach {
            when (it) {
                is FontSizeSpan -> {
                    removeSpanIfDefault(spannable, it, it.size, defTextSize)
                }
                is FontFamilySpan -> {
                    removeSpanIfDefault(spannable, it, it.value, defFontFamily)
                }
                is SEFontColorSpan -> {
                    removeSpanIfDefault(spannable, it, it.value, defFontColor)
                }
                is SEAlignmentSpan -> {
                    removeSpanIfDefault(spannable, it, it.value, defTextAlignment)
                }
                else -> {
                    logPass()
                }
            }
        }
    }

    private fun <E> removeSpanIfDefault(
        spannable: Spannable,
        span: SpanValue<*>,
        value: E,
        defaultValue: E
    ) {
        // Compares with equals, e.g. a FontSizeSpan of 16 is removed when defTextSize is 16 and
        // kept at 18. While defFontFamily is null, no non-null family span matches.
        if (value != defaultValue) {
            return
        }
        spannable.removeSpan(span)
    }
}
