/*
 * Base edit text that reads the theme's default text size, font family, alignment and bold/italic
 * style, and strips spans equal to those defaults from any Spannable passed to setText. The init
 * block loads the defaults once from the ThemeStyle attributes and recycles the array. spanInfo
 * reports the defaults as a SpanInfo keyed by span class, skipping family and size when the theme
 * lacks them. setText runs removeDefStyleSpan before the superclass, so the stored text keeps only
 * size, family, color and alignment spans that differ from the theme.
 */
package com.navercorp.android.fennonia.editor.view.edittext

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.appcompat.widget.AppCompatEditText

import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEBoldSpan
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SEFontFamilySpan
import com.navercorp.fennonia.core.span.SEFontSizeSpan
import com.navercorp.fennonia.core.span.SEItalicSpan
import com.navercorp.fennonia.core.span.SESpan
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SpanInfo

import java.io.File

internal abstract class SEThemeStyleableEditText(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    /**
     * Font file name without extension from the theme fontFamily; null when the theme defines
     * none.
     */
    var defFontFamily: String? = null
        private set

    /**
     * SEAlignment value, replaced in init by the converted theme textAlignment (read as -1 when
     * absent).
     */
    var defTextAlignment = SEAlignment.LEFT.value
        private set

    /**
     * Compared against SEFontColorSpan values and reported in spanInfo.
     */
    @ColorInt
    private var defTextColor = 0

    /**
     * Theme text size in dp, or -1 when the theme has no textSize.
     */
    @Dimension
    var defTextSize = 0
        private set

    var isDefTextStyleBold = false
        private set

    var isDefTextStyleItalic = false
        private set

    init {
//        컨트롤의 기본 폰트 사이즈 (dp)
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.ThemeStyle, 0, 0)
            .let { typedArray ->
                try {
                    // 테마 기본 text size 를 가져옵니다.
                    // px 단위로 가져와 dp 로 변환하며 -1이면 해당 theme 에 정의된 text size 속성이 없다는 의미입니다.
                    val textSizeInPx =
                        typedArray.getDimensionPixelSize(R.styleable.ThemeStyle_android_textSize, -1)

                    // Rounds to the nearest dp: a pxToDp result of 15.6 becomes 16.1 and truncates
                    // to 16.
                    defTextSize = if (textSizeInPx < 0) -1 else (DimensionUtils.pxToDp(textSizeInPx).toFloat() + 0.5f).toInt()

//                    컨트롤의 기본 폰트명
                    defFontFamily =
                        typedArray.getString(R.styleable.ThemeStyle_android_fontFamily)?.let { path ->
                            File(path).nameWithoutExtension // 확장자를 제거한 파일명만 받아옴
                        }

//                    컨트롤의 기본 정렬방식
                    defTextAlignment = typedArray.getInt(R.styleable.ThemeStyle_android_textAlignment, -1)
                        .let { SEAlignment.convertFromTextAlignment(it) }

//                    컨트롤의 폰트 스타일 (볼드, 이텔릭의 기본 설정을 저장해놓는다)
                    typedArray.getInt(R.styleable.ThemeStyle_android_textStyle, 0).let { textStyle ->
                        isDefTextStyleBold = (textStyle and Typeface.BOLD) != 0
                        // textStyle is a bit mask, so 3 (BOLD or ITALIC) sets both flags and 0
                        // sets neither.
                        isDefTextStyleItalic = (textStyle and Typeface.ITALIC) != 0
                    }
                } finally {
                    // Recycling in finally returns the TypedArray even if reading an attribute
                    // throws.
                    typedArray.recycle()
                }
            }
    }

    private fun removeDefStyleSpan(spannable: Spannable) {
        // Only SESpan subclasses are scanned; bold and italic spans are never removed here.
        spannable.getSpans(0, spannable.length, SESpan::class.java)
            .forEach { span ->
                when (span) {
                    is SEFontSizeSpan ->
                        removeDefaultStyleSpan(spannable, span, span.size, defTextSize)

                    is SEFontFamilySpan ->
                        removeDefaultStyleSpan(spannable, span, span.value, defFontFamily)

                    is SEFontColorSpan ->
                        removeDefaultStyleSpan(spannable, span, span.value, defTextColor)

                    is SEAlignmentSpan ->
                        removeDefaultStyleSpan(spannable, span, span.value, defTextAlignment)
                }
            }
    }

    private fun <E> removeDefaultStyleSpan(
        spannable: Spannable,
        span: SESpan<*>,
        value: E,
        defaultValue: E,
    ) {
        // Uses equals, so a size span of 16 with defTextSize 16 is removed while 18 is kept.
        if (value != defaultValue) {
            return
        }
        spannable.removeSpan(span)
    }

    /**
     * Builds a fresh SpanInfo on each access.
     */
    val spanInfo: SpanInfo
        get() = SpanInfo().apply {
            this.put(SEBoldSpan::class.java, isDefTextStyleBold)
            this.put(SEItalicSpan::class.java, isDefTextStyleItalic)
            this.put(SEAlignmentSpan::class.java, defTextAlignment)
            this.put(SEFontColorSpan::class.java, defTextColor)
            defFontFamily?.let { this.put(SEFontFamilySpan::class.java, it) }
            defTextSize.takeIf { it >= 0 }?.let {
                this.put(
                    SEFontSizeSpan::class.java,
                    it
                )
            }
        }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Plain non-Spannable text passes through unchanged; a Spannable argument is modified in
        // place before being handed to the superclass.
        if (text is Spannable) {
            removeDefStyleSpan(text)
        }
        super.setText(text, type)
    }
}
