/*
 * Holds an insertion-ordered map of font families by name, filled lazily through initFontFamilyMap
 * on first access. Subclasses override that method to register families; the base only adds the
 * system default. An exception thrown while filling is logged, and the map keeps whatever entries
 * were added before it. Lookups by an unknown name never return null.
 */
package com.navercorp.fennonia.core.customspec.resource

import android.graphics.Typeface
import androidx.annotation.Dimension
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

open class SEFontFamilyResource {

    class FontFamily @JvmOverloads constructor(
        val name: String,
        val typeface: Typeface,
        @StringRes val stringResId: Int,
        val fallback: Boolean = false,
        @Dimension(unit = Dimension.SP) val sizeSp: Float = 16f,
        val style: Int = Typeface.NORMAL,
    ) {
        /** Whether this is the system default font family. */
        val isDefault: Boolean
            get() = name == DEFAULT_KEY

        @Retention(AnnotationRetention.SOURCE)
        annotation class SourceOnly
    }

    val fontFamilyMap: LinkedHashMap<String, FontFamily> by lazy {
        LinkedHashMap<String, FontFamily>().apply {
            try {
                initFontFamilyMap(this)
            } catch (tr: Exception) {
                SEOneLogger.errorThrowable("SEFontFamilyResource", tr, true)
            }
        }
    }

    operator fun contains(familyName: String): Boolean = fontFamilyMap.containsKey(familyName)

    fun getBaseFontFamily(): FontFamily {
        // Relies on initFontFamilyMap storing DEFAULT_KEY. An override that omits it gets a
        // placeholder family named "system", whose isDefault is still true.
        return getFontFamily(DEFAULT_KEY)
    }

    fun getFontFamily(familyName: String): FontFamily {
        // A missing name builds a new FontFamily on every call. It is never stored, so contains
        // stays false for that name.
        return fontFamilyMap[familyName] ?: createFontFamily(familyName)
    }

    fun getFontFamilyValues(): Collection<FontFamily> = fontFamilyMap.values

    open fun initFontFamilyMap(map: LinkedHashMap<String, FontFamily>) {
        map[DEFAULT_KEY] = DEFAULT_FONT_FAMILY
    }

    companion object {
        private const val DEFAULT_KEY = "system"

        private val DEFAULT_FONT_FAMILY: FontFamily by lazy {
            FontFamily(
                DEFAULT_KEY,
                Typeface.DEFAULT,
                R.string.se_btn_toolbar_font_default
            )
        }

        private fun createFontFamily(familyName: String): FontFamily {
            return FontFamily(familyName, Typeface.DEFAULT, R.string.font_common_btn_fontname_no_font)
        }
    }
}
