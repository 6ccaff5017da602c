package com.navercorp.android.fennonia.editor.mediameta

import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The media info screen's tag row: a 200px row with 10px padding holds a tag as wide as it may be
 * (180px) on its first line, not below an empty line.
 */
@RunWith(RobolectricTestRunner::class)
class SimpleFlowLayoutTest {

    @Test
    fun aTagWiderThanTheRowStaysOnTheFirstLineInsideThePadding() {
        val context = RuntimeEnvironment.getApplication()
        val tags = SimpleFlowLayout(context).apply { setPadding(10, 10, 10, 10) }
        val tag = View(context)
        tags.addView(tag, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 40))

        tags.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        tags.layout(0, 0, 200, tags.measuredHeight)

        assertEquals(Rect(10, 10, 190, 50), Rect(tag.left, tag.top, tag.right, tag.bottom))
        assertEquals(60, tags.measuredHeight)
    }
}
