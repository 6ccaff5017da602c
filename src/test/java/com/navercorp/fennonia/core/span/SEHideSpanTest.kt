/*
 * Checks that SEFontColorHideSpan wraps a colour span without painting. updateDrawState leaves the
 * paint's colour untouched, while key, span type and value still come from the wrapped span.
 * copy() gives back a plain SEFontColorSpan, which does colour the paint.
 */
package com.navercorp.fennonia.core.span

import android.graphics.Color
import android.text.TextPaint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SEHideSpanTest {

    @Test
    fun hiddenFontColorKeepsItsValueButPaintsNothingUntilCopied() {
        val origin = SEFontColorSpan(Color.RED)
        val hidden = SEFontColorHideSpan(origin)
        val paint = TextPaint().apply { color = Color.BLACK }

        hidden.updateDrawState(paint)

        assertEquals(Color.BLACK, paint.color)
        assertEquals(origin.key, hidden.key)
        assertEquals(origin.spanType, hidden.spanType)
        assertEquals(Color.RED, hidden.value)
        val shown = hidden.copy()
        assertTrue(shown is SEFontColorSpan)
        (shown as SEFontColorSpan).updateDrawState(paint)
        assertEquals(origin.foregroundColor, paint.color)
    }
}
