/*
 * Checks how StyleAttributes reads one component's layout meta. A single JSON wrapper, parsed once
 * into LayoutBaseMetaAttrs under "default", feeds both tests. They read margins, paddings, flags
 * and colours from it and expect plain fallback values where a key is absent or odd.
 */
package com.navercorp.android.fennonia.editor

import com.google.gson.JsonParser
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The view holders lay out each component from its theme's layout meta: margins and paddings in dp,
 * colours and flags as strings. Malformed values fall back instead of failing the layout.
 */
class ThemeMetaTest {

    /**
     * marginLeft carries a unit suffix and italic has a capital letter, so the tests can show
     * which forms the readers reject.
     */
    private val layoutMeta = LayoutBaseMetaAttrs(
        JsonParser.parseString(
            """{"wrapper":{"marginTop":12,"marginLeft":"12px","paddingBottom":4,
              |"backgroundColor":"#ffffff","bold":"true","italic":"True"}}""".trimMargin()
        ).asJsonObject,
        "default",
    )

    @Test
    fun wrapperMarginsAreReadInDpWithZeroForMissingOrMalformed() {
        val wrapper = layoutMeta.getObject("wrapper")

        assertEquals(12, StyleAttributes.getMarginTop(wrapper))
        // "12px" reads as 0, the same as the absent marginBottom below: only a bare number counts.
        assertEquals(0, StyleAttributes.getMarginLeft(wrapper))
        assertEquals(0, StyleAttributes.getMarginBottom(wrapper))
        assertEquals(4, StyleAttributes.getPaddingBottom(wrapper))
    }

    @Test
    fun flagsParseOnlyExactBooleansAndMissingObjectsAreNull() {
        val wrapper = layoutMeta.getObject("wrapper")

        assertTrue(StyleAttributes.isBold(wrapper))
        // Only the exact lowercase "true" sets a flag, so "True" reads as false.
        assertFalse(StyleAttributes.isItalic(wrapper))
        assertEquals("#ffffff", StyleAttributes.getBackgroundColor(wrapper))
        // The wrapper has no font colour key, so the reader returns null.
        assertNull(StyleAttributes.getFontColor(wrapper))
        assertNull(layoutMeta.getObjectOrNull("caption"))
    }
}
