package com.navercorp.fennonia.core.customspec

import java.util.EnumMap

/**
 * Editor configs for overall components.
 * This includes text line spacing.
 */
open class SEConfigs {
    enum class LineSpacingFor(val defaultValue: Float) {
        TEXT(1.8f),
        QUOTE_VALUE(1.8f),
        QUOTE_SOURCE(1.5f),
        SECTION_TITLE(1.6f),
        TABLE(1.6f)
    }

    val textLineSpacingMap: MutableMap<LineSpacingFor, Float> = object : EnumMap<LineSpacingFor, Float>(LineSpacingFor::class.java) {
        // Unset keys fall back to their enum default, and a null key reads as TEXT, so TEXT gives
        // 1.8f until overridden.
        override fun get(key: LineSpacingFor?): Float {
            return super.get(key ?: LineSpacingFor.TEXT) ?: key?.defaultValue ?: LineSpacingFor.TEXT.defaultValue
        }
    }
}
